/*
 * Shows up to five recommended circles in fixed cell slots of an existing view, under a
 * RecommendBar. initViews wraps each slot id in a clickable CircleCellView. setCircles then shows
 * one slot per circle and hides the rest. For example, three circles fill slots 1 to 3 and set
 * slots 4 and 5 to GONE. Circles beyond the fifth are stored but not shown.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.BaseWidget;

import java.util.List;

/**
 * 推荐圈子显示（最多五个）
 */
public class RecommendCirclesView extends BaseWidget {

	private static final int[] circleViewIds = new int[] {
		R.id.recommend_circle1_view,
		R.id.recommend_circle2_view,
		R.id.recommend_circle3_view,
		R.id.recommend_circle4_view,
		R.id.recommend_circle5_view,
	};
	
	private RecommendBar recommendBar;
	private CircleCellView[] circleCells;
	
	private List<Circle> circles;
	
	public RecommendCirclesView(Context context, View view) {
		super(context, view);
	}
	
	/**
	 * 设置圈子
	 */
	public void setCircles(List<Circle> circles) {
		this.circles = circles;
		
		// A null or empty list hides the whole view, header bar included.
		if (circles != null && circles.size() > 0) {
			getView().setVisibility(View.VISIBLE);
			
			for (int i = 0; i < circleCells.length; i++) {
				boolean hasItem = i < circles.size();

				circleCells[i].getView().setVisibility(hasItem ? View.VISIBLE : View.GONE);
				if (hasItem) {
					circleCells[i].bind(circles.get(i));
				}
			}
		} else {
			getView().setVisibility(View.GONE);
		}
	}
	
	protected void initViews() {
		recommendBar = new RecommendBar(getContext(), getView().findViewById(R.id.circle_recommend_bar));
		
		// The cell array is sized from circleViewIds, so adding an id to that table adds another
		// slot.
		circleCells = new CircleCellView[circleViewIds.length];
		for (int i = 0; i < circleViewIds.length; i++) {
			circleCells[i] = new CircleCellView(getContext(), getView().findViewById(circleViewIds[i]));
			circleCells[i].setClickEnabled(true);
		}
	}

}

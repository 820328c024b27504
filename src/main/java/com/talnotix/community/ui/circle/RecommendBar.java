/*
 * Bar with a tips line and a more button that opens the full circle list through
 * RecommendMoreClickListener. It is either inflated from circle_recommend_bar or wraps a view that
 * already exists.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BaseWidget;

/**
 * 推荐圈子栏（提示文字和“更多”按钮）
 */
public class RecommendBar extends BaseWidget {

	private TextView tipsView;
	
	public RecommendBar(Context context) {
		super(context, R.layout.circle_recommend_bar);
	}

	public RecommendBar(Context context, View view) {
		super(context, view);
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		tipsView = (TextView)findView(R.id.circle_recommend_bar_tips_view);
		findView(R.id.circle_recommend_bar_more_btn).setOnClickListener(new RecommendMoreClickListener(this));
		// The tips start out empty until setTips is called with text.
		setTips(null);
	}
	
	/**
	 * 更新Tips
	 * 
	 * @param tips 推荐tips
	 */
	public void setTips(CharSequence tips) {
		// Both null and empty text clear the label.
		if (!TextUtils.isEmpty(tips)) {
			tipsView.setText(tips);
		} else {
			tipsView.setText("");
		}
	}
	
}

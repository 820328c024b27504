/*
 * Shows up to five top-user portraits for a circle in a header that opens the full top-user list
 * when clicked. initViews sets the click listener and hides every portrait. setUsers fills the
 * portraits in order or hides the whole header, and setCircleId supplies the id that the click
 * listener reads.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.UserBrief;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.PortraitView;

import java.util.List;

public class TopUsersHeaderView extends BaseWidget {

	public TopUsersHeaderView(Context context, View layout) {
		super(context, layout);
	}

	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}

	public void setUsers(List<UserBrief> users) {
		if (users != null && users.size() > 0) {
			getView().setVisibility(View.VISIBLE);
			for (int i = 0; i < portraitViews.length; i++) {
				// Slots past the list's end become INVISIBLE, not GONE, so they keep their space;
				// e.g. three users leave slots 3 and 4 blank. Users past the fifth are not shown.
				final boolean visible = i < users.size();
				portraitViews[i].setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				if (visible) {
					portraitViews[i].setAvatar(users.get(i));
				}
			}
		} else {
			getView().setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews() {
		getView().setOnClickListener(new TopUsersHeaderClickListener(this));
		portraitViews = new PortraitView[PORTRAIT_IDS.length];
		for (int i = 0; i < PORTRAIT_IDS.length; i++) {
			portraitViews[i] = (PortraitView) findView(PORTRAIT_IDS[i]);
			portraitViews[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Package-private so the click listener can read it; 0 until setCircleId is called.
	 */
	int circleId;

	private PortraitView[] portraitViews;

	private static final int[] PORTRAIT_IDS = new int[] { R.id.top_user_portrait1_view, R.id.top_user_portrait2_view,
			R.id.top_user_portrait3_view, R.id.top_user_portrait4_view, R.id.top_user_portrait5_view };

}

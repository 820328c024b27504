/*
 * Shows up to eight visitor portraits in two rows of a profile page. initViews looks up the eight
 * PortraitViews in visitorIds order and starts with an empty list. setVisitors fills the slots in
 * list order and makes the rest invisible, so every slot keeps its place. A tap on any portrait
 * opens UserCenterActivity.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.UserBrief;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.PortraitView;

import java.util.ArrayList;
import java.util.List;

public class VisitorsView extends BaseWidget implements View.OnClickListener {
	
	/**
	 * Slot i shows the visitor at index i of the list; visitors past the eighth are not shown.
	 */
	private static final int[] visitorIds = {
		R.id.usercenter_visitor1,
		R.id.usercenter_visitor2,
		R.id.usercenter_visitor3,
		R.id.usercenter_visitor4,
		R.id.usercenter_visitor5,
		R.id.usercenter_visitor6,
		R.id.usercenter_visitor7,
		R.id.usercenter_visitor8
	};

	
	private View lineOne, lineTwo;
	private PortraitView[] portraits;
	private List<UserBrief> visitors;

	public VisitorsView(Context context, View view) {
		super(context, view);
	}

	@Override
	protected void initViews() {
		super.initViews();
		lineOne = getView().findViewById(R.id.visitors_lineone);
		lineTwo = getView().findViewById(R.id.visitors_linetwo);
		portraits = new PortraitView[visitorIds.length];
		for(int i = 0; i < visitorIds.length; i++){
			portraits[i] = (PortraitView) findView(visitorIds[i]);
			portraits[i].setOnClickListener(this);
		}
		setVisitors(null);
	}
	
	public void setVisitors(List<UserBrief> visitors)
	{
		this.visitors = visitors;
		// A null list becomes an empty one, which hides every portrait.
		if(this.visitors == null){
			this.visitors = new ArrayList<UserBrief>();
		}
		for(int i = 0; i < portraits.length; i++){
			final PortraitView portrait = portraits[i];
			if(i < this.visitors.size()){
				final UserBrief visitor = this.visitors.get(i);
				portrait.setAvatar(visitor);
				portrait.setVisibility(View.VISIBLE);
			} else {
				portrait.setVisibility(View.INVISIBLE);
			}
		}
		
		// The first row stays visible even with no visitors. For example, six visitors fill slots
		// 0 to 5, make 6 and 7 invisible, and show the second row because 6 > 4.
		lineOne.setVisibility(View.VISIBLE);
		// the second row is only shown for more than four visitors
		lineTwo.setVisibility(this.visitors.size() > 4?View.VISIBLE:View.GONE);
	}


	@Override
	public void onClick(View v) {
		// Any tap opens the own page, with user id 0; the tapped visitor is not used.
		UserCenterActivity.start(getContext());
	}
}

/*
 * Supplies the rows of the BlockingsActivity list. Each UserDetail item is shown through a
 * UserCardView, with its friend, message, feed and distance parts hidden.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class BlockingsAdapter extends ItemListAdapter<UserDetail> {

	final BlockingsActivity activity;
	
	BlockingsAdapter(BlockingsActivity pActivity, Context pContext) {
		super(pContext);
		activity = pActivity;
	}
	
	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		View view = pConvertView;
		UserCardView holder;
		// A new row builds its card against the activity and keeps the holder in the view's tag. A
		// recycled row gets its holder back from that tag, so each row view owns exactly one card.
		if(view == null)
		{
			holder = new UserCardView(activity.asActivity());
			view = holder.getView();
			view.setTag(holder);
		} else {
			holder = (UserCardView)view.getTag();
		}
		holder.bindUser(getItem(pPosition));
		// The four parts are hidden after every bind. This matters for distance, because bindUser
		// sets the distance visibility from the user's distance text.
		holder.setFriendVisible(false);
		holder.setMessageVisible(false);
		holder.setFeedVisible(false);
		holder.setDistanceVisible(false);
		return view;
	}

	
}

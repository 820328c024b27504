/*
 * Adapts feeds to PostCellView rows for CircleGemFeedListActivity, reusing each cell through its
 * row's view tag.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Feed;
import com.talnotix.app.ui.feed.PostCellView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class GemFeedAdapter extends ItemListAdapter<Feed> {
	final CircleGemFeedListActivity activity;
	
	GemFeedAdapter(CircleGemFeedListActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostCellView cell;
		
		if (convertView == null) {
			cell = new PostCellView(activity.asActivity());
			// The host activity is set only when a cell is created; recycled cells keep it.
			cell.setHostActivity(activity);
			convertView = cell.getView();
			convertView.setTag(cell);
		} else {
			cell = (PostCellView)convertView.getTag();
		}
		
		cell.bindFeed(getItem(position));
		
		return convertView;
	}
	
}

/*
 * Adapts search results to CircleCellView rows for CircleSearchFragment, keeping each cell as the
 * tag of its row view.
 */
package com.talnotix.community.ui.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class CircleSearchAdapter extends ItemListAdapter<Circle> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleCellView view;
		// A new row builds its cell from the fragment's activity. A recycled row reuses the cell
		// stored in its tag and is only rebound.
		if (convertView == null) {
			view = new CircleCellView(fragment.getActivity());
			convertView = view.getView();
			convertView.setTag(view);
		} else {
			view = (CircleCellView) convertView.getTag();
		}
		view.bind(getItem(position));
		return convertView;
	}

	CircleSearchAdapter(CircleSearchFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	final CircleSearchFragment fragment;

}

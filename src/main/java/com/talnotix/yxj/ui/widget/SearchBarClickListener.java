/*
 * Opens the search screen with the bar's context and its searchScope, read at tap time so later
 * setSearchScope calls apply.
 */
package com.talnotix.yxj.ui.widget;

import android.view.View;

import com.talnotix.community.ui.circle.SearchActivity;

class SearchBarClickListener implements View.OnClickListener {

    final SearchBarView searchBar;

    SearchBarClickListener(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.start(searchBar.getContext(), searchBar.searchScope);
    }
}

/*
 * Shows a search box that opens the search screen for the current searchScope, which starts at 0,
 * when its container is tapped. setQueryHint uses the SearchView that initViews finds, so it must
 * come after initialisation.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.widget.SearchView;

import com.talnotix.yxj.R;

public class SearchBarView extends BaseWidget {

    private SearchView searchView;
    int searchScope = 0;

    public SearchBarView(Context context) {
        super(context, R.layout.search_btn);
    }

    @Override
    protected void initViews() {
        super.initViews();

        searchView = (SearchView) findView(R.id.search_btn_search_view);
        findView(R.id.search_btn_container)
                .setOnClickListener(new SearchBarClickListener(this));

    }

    public void setSearchScope(int searchScope) {
        this.searchScope = searchScope;
    }
    
    public void setQueryHint(String hint) {
        searchView.setQueryHint(hint);
    }

}

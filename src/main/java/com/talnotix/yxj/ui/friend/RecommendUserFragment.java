/*
 * Paged list of recommended users. onActivityCreated builds the adapter and list view, creates the
 * RecommendUsersRequest and starts a refresh. onRefreshing sends the request with a
 * RecommendLoadCallback, which fills the adapter and writes the next offset back into the request,
 * and with a RecommendErrorCallback. Both callbacks read adapter and request straight from this
 * fragment.
 */
package com.talnotix.yxj.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.model.RecommendUsersRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

public class RecommendUserFragment extends BaseListFragment
        implements AdapterView.OnItemClickListener {
    RecommendUsersRequest request;
    ItemListAdapter<UserDetail> adapter;

    @Override
    protected void onRefreshing(boolean refresh) {
        // A refresh restarts at offset 0; any other load sends the offset saved by the last
        // response.
        if (refresh) {
            request.setOffset(0);
        }
        request.get(this, new RecommendLoadCallback(this, refresh),
                new RecommendErrorCallback(this), getFragmentName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new RecommendUserAdapter(this, getActivity());
        listView.setSelector(android.R.color.transparent);
        listView.addFooterView(createBottomSpacer(), null, false);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // The request is created after the adapter is attached and before onRefreshing, which
        // needs both.
        request = new RecommendUsersRequest();
        request.showWaiting = false;
        hideListContent();
        onRefreshing(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object object = adapterView.getAdapter().getItem(position);
        // Footer rows and any item that is not a UserDetail are skipped.
        if (object instanceof UserDetail) {
            UserDetail user = (UserDetail) object;
            UserCenterActivity.start(getActivity(), user.id);
        }
    }
}

/*
 * Paged list of a user's friends with a search bar header. onActivityCreated reads the optional
 * user_id argument, builds the list view, adapter and FriendsRequest, then starts the first
 * refresh. Each onRefreshing call sends the request with a FriendLoadCallback, which fills the
 * adapter and stores the next offset back into the request, and with a FriendErrorCallback. The
 * callbacks read adapter and request directly, so both must be set before the first load.
 */
package com.talnotix.yxj.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.net.model.FriendsRequest;
import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.app.ui.user.UserCenterActivity;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.ui.widget.SearchBarView;

public class FriendListFragment extends BaseListFragment
        implements AdapterView.OnItemClickListener {
    /**
     * Package-private so the callbacks can read and update it; its offset carries paging state
     * from one load to the next.
     */
    FriendsRequest request;
    ItemListAdapter<UserDetail> adapter;
    boolean isFriend;
    private int userId = 0;

    @Override
    protected void onRefreshing(boolean refresh) {
        // A refresh restarts paging at offset 0, while a load-more keeps the offset stored by the
        // last response; for example, after a page answered with offset 20, the next request asks
        // from 20.
        if (refresh) {
            request.setOffset(0);
        }
        request.get(this, new FriendLoadCallback(this, refresh),
                new FriendErrorCallback(this), getFragmentName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            userId = args.getInt("user_id", 0);
        }
        // isFriend is true when no user_id is given or the user state lists that user as a
        // friend. It is computed once here, and FriendListAdapter shows the message control only
        // when it is true.
        isFriend = (userId == 0 ||
                AppManager.getInstance().getUserState().isFriend(userId));
        SearchBarView searchBar = new SearchBarView(getActivity());
        searchBar.setQueryHint("搜索查找好友");
        // Header and footer are added before setAdapter, and both are passed false so they are not
        // selectable.
        listView.addHeaderView(searchBar.getView(), null, false);
        adapter = new FriendListAdapter(this, getActivity());
        listView.setSelector(android.R.color.transparent);
        listView.addFooterView(createBottomSpacer(), null, false);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        request = new FriendsRequest();
        request.showWaiting = false;
        request.setUserId(userId);
        // The list content is hidden before the first load; onRefreshing(true) then requests from
        // offset 0.
        hideListContent();
        onRefreshing(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With a header or footer present, the list view's adapter wraps them, so position maps
        // straight to an item; header, footer and any non-UserDetail rows are ignored.
        Object object = adapterView.getAdapter().getItem(position);
        if (object instanceof UserDetail) {
            UserDetail user = (UserDetail) object;
            UserCenterActivity.start(getActivity(), user.id);
        }
    }
}

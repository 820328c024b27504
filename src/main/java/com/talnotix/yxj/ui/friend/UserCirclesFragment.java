/*
 * Lists a user's circles in a paged ListView with a search bar header. onActivityCreated reads the
 * user id argument, builds the list and the request, then loads the first page. BaseListFragment's
 * refresh and load-more both go through onRefreshing, which sends the shared request with this
 * fragment as host. A CircleCreatedEvent on the default EventBus reloads the list and opens the
 * new circle.
 */
package com.talnotix.yxj.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.common.BaseListFragment;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.model.UserCirclesRequest;
import com.talnotix.community.ui.circle.CircleActivity;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.ui.widget.SearchBarView;
import com.talnotix.yxj.util.CircleCreatedEvent;

import de.greenrobot.event.EventBus;

/**
 * Pages through a user's circles by offset, with a search bar as the list header.
 */
public class UserCirclesFragment extends BaseListFragment
        implements AdapterView.OnItemClickListener {
    /**
     * One request object serves every page, so the userId and sort params set once carry over to
     * each send.
     */
    UserCirclesRequest request;
    ItemListAdapter<Circle> adapter;
    private int userId = 0;

    @Override
    protected void onRefreshing(boolean isRefresh) {
        // A refresh restarts at offset 0. Loading more continues from the offset the last response
        // stored.
        if (isRefresh) {
            request.setOffset(0);
        }
        // With the fragment as host, replies are dropped once it is detached, because the
        // request's host context then becomes null.
        request.get(this, new CircleLoadCallback(this, isRefresh),
                new CircleErrorCallback(this), getFragmentName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = this.getArguments();
        // A missing bundle also leaves userId at 0.
        if (args != null) {
            // Without a user_id argument, userId stays 0.
            userId = args.getInt("user_id", 0);
        }
        SearchBarView searchBar = new SearchBarView(getActivity());
        searchBar.setSearchScope(1);
        searchBar.setQueryHint("搜索查找喜欢的圈子");
        // The header is not selectable, and it shifts list positions by one. onItemClick therefore
        // reads items through adapterView.getAdapter() rather than adapter.
        listView.addHeaderView(searchBar.getView(), null, false);
        adapter = new CircleListAdapter(this, getActivity());
        listView.setOnItemClickListener(this);
        // The header is added before setAdapter, which ListView required on platform versions
        // before KitKat.
        listView.setAdapter(adapter);
        // The request and adapter must both exist before the first onRefreshing call, because the
        // callbacks use both.
        request = new UserCirclesRequest();
        // Pages load without the waiting indicator, but showErrMsg stays true, so errors are still
        // toasted.
        request.showWaiting = false;
        request.setUserId(userId);
        request.setSort_by_score(0);
        hideListContent();
        onRefreshing(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole create-to-destroy span, so events also arrive while the list is
        // not on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CircleCreatedEvent event) {
        if (event == null || event.circle == null) {
            return;
        }
        // A new circle reloads the list from offset 0, then opens that circle.
        hideListContent();
        // The reload runs before the new circle's screen opens, so the list is already refreshing
        // when the user comes back.
        onRefreshing(true);
        CircleActivity.launchWithTitle(getActivity(), event.circle.id, event.circle.name);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter view's adapter is the header wrapper, so position 1 maps to the first
        // circle; the header yields no Circle and fails the instanceof check.
        Object object = adapterView.getAdapter().getItem(position);
        if (object instanceof Circle) {
            Circle circle = (Circle) object;
            CircleActivity.launchWithTitle(getActivity(), circle.id, circle.name);
            // Resets feed_c_c only on the local item and redraws the row. No request is sent.
            circle.feed_c_c=0;
            adapter.notifyDataSetChanged();//update circle cell
        }
    }
}

/*
 * Shows two tappable containers, one opening the following screen and one opening the follower
 * screen. The listeners are attached in onActivityCreated, after createContentView has inflated
 * the layout, and onClick chooses the target by the clicked view's id.
 */
package com.talnotix.yxj.ui.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseFragment;
import com.talnotix.app.ui.user.FollowerActivity;
import com.talnotix.app.ui.user.FollowingActivity;

public class FollowTabFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_users_follower_following, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewByIdSafe(R.id.users_following_container).setOnClickListener(this);
        findViewByIdSafe(R.id.users_follower_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two containers fall through the switch with no action.
        switch (v.getId()) {
            case R.id.users_following_container:
                // Both screens are started with the same second argument, 0.
                FollowingActivity.start(getActivity(), 0);
                break;
            case R.id.users_follower_container:
                FollowerActivity.start(getActivity(), 0);
                break;
        }
    }
}

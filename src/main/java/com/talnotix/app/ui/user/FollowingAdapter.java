/*
 * Renders followed-user rows for FollowingActivity. A UserCardView is created only when no view is
 * recycled, and it is stored in the view's tag for later reuse.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class FollowingAdapter extends ItemListAdapter<UserDetail> {
    final FollowingActivity activity;

    FollowingAdapter(FollowingActivity followingActivity, Context context) {
        super(context);
        this.activity = followingActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserCardView userCardView;
        if (convertView == null) {
            userCardView = new UserCardView(this.activity.asActivity());
            convertView = userCardView.getView();
            convertView.setTag(userCardView);
        } else {
            userCardView = (UserCardView) convertView.getTag();
        }
        userCardView.bindUser(getItem(position));
        // These are applied on every bind so that recycled cards follow the current isSelf. The
        // friend and message controls appear only when it is true.
        userCardView.setFriendVisible(this.activity.isSelf);
        userCardView.setMessageVisible(this.activity.isSelf);
        return convertView;
    }
}

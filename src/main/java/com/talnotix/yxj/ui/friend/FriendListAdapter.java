/*
 * Renders each UserDetail of the friend list as a UserCardView, reusing the card stored in a
 * recycled row's tag.
 */
package com.talnotix.yxj.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCardView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class FriendListAdapter extends ItemListAdapter<UserDetail> {
    final FriendListFragment fragment;

    FriendListAdapter(FriendListFragment f, Context context) {
        super(context);
        fragment = f;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        UserCardView cardView;
        if (view == null) {
            cardView = new UserCardView(fragment.getActivity());
            view = cardView.getView();
            view.setTag(cardView);
        } else {
            cardView = (UserCardView) view.getTag();
        }
        cardView.bindUser(getItem(position));
        // Visibility is set on every bind, not only when the card is created, so a recycled card
        // never keeps another row's state. The friend control stays hidden and the message control
        // follows the fragment's isFriend flag.
        cardView.setFriendVisible(false);
        cardView.setMessageVisible(fragment.isFriend);
        return view;
    }
}

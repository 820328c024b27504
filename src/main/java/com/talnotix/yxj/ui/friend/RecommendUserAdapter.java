/*
 * Renders each recommended UserDetail as a UserCardView, reusing the card kept in a recycled row's
 * tag.
 */
package com.talnotix.yxj.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.UserDetail;
import com.talnotix.app.ui.user.UserCardView;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class RecommendUserAdapter extends ItemListAdapter<UserDetail> {
    final RecommendUserFragment fragment;

    RecommendUserAdapter(RecommendUserFragment f, Context context) {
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
        // Unlike the friend list, every card here shows both the friend control and the message
        // control. They are set on each bind so a recycled card carries no earlier state.
        cardView.setFriendVisible(true);
        cardView.setMessageVisible(true);
        return view;
    }
}

/*
 * Wraps one circle card view. It looks up the icon and badge children, loads the icon from a URL
 * and toggles the badge's visibility.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.BadgeView;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.NetworkImageViewExt;

class PlayingCardItem extends BaseWidget {
    private NetworkImageViewExt icon;
    private BadgeView badge;
    final PlayingCardsView owner;

    PlayingCardItem(PlayingCardsView playingCardsView, Context context, View view) {
        super(context, view);
        this.owner = playingCardsView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.icon = (NetworkImageViewExt) findView(R.id.playing_card_item_icon_view);
        this.badge = (BadgeView) findView(R.id.playing_card_item_badge);
        // Badges start hidden until setBadgeVisible is called again. This call needs badge to be
        // assigned on the line above, or it would dereference null.
        setBadgeVisible(false);
    }

    public void setIcon(String url) {
        this.icon.setImageUrl(url);
    }

    public void setBadgeVisible(boolean visible) {
        this.badge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

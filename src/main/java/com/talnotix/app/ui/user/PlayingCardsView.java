/*
 * Shows up to three of a user's circles as icon cards, plus an "all" entry. initViews builds one
 * PlayingCardItem per id in PLAYING_CIRCLE_IDS, all of them hidden. setCircles then shows one card
 * per list item and sets its badge from showBadges and the circle's feed_c_c. A card click opens
 * that circle and clears its badge. A click on the "all" view launches CirclePlayingActivity for
 * the id given to setUserId.
 */
package com.talnotix.app.ui.user;

import android.content.Context;
import android.view.View;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Circle;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.community.ui.circle.CircleActivity;
import com.talnotix.community.ui.circle.CirclePlayingActivity;

import java.util.List;

public class PlayingCardsView extends BaseWidget implements View.OnClickListener {
    /**
     * Card positions follow this array: the view at index i maps to list item i and to
     * onCircleClicked(i).
     */
    private static final int[] PLAYING_CIRCLE_IDS = new int[]{R.id.playing_circle1_view, R.id.playing_circle2_view, R.id.playing_circle3_view};
    private View allView;
    private boolean showBadges;
    private PlayingCardItem[] cardItems;
    private List<Circle> circles;
    private int userId;

    public PlayingCardsView(Context context, View view) {
        super(context, view);
    }

    private void onCircleClicked(int index) {
        // The index must fall inside the circle list last passed to setCircles; taps on cards
        // beyond it are ignored.
        if (index >= 0 & index < this.circles.size()) {
            Circle circle = this.circles.get(index);
            CircleActivity.launchWithTitle(getContext(), circle.id, circle.name);
            // This zeroes the count on the shared Circle object and hides the badge. A later
            // setCircles with the same list therefore keeps the badge hidden.
            circle.feed_c_c = 0;
            if (index >= 0 && index < this.cardItems.length) {
                this.cardItems[index].setBadgeVisible(false);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.cardItems = new PlayingCardItem[PLAYING_CIRCLE_IDS.length];
        for (int i = 0; i < PLAYING_CIRCLE_IDS.length; i++) {
            this.cardItems[i] = new PlayingCardItem(this, getContext(), findView(PLAYING_CIRCLE_IDS[i]));
            this.cardItems[i].getView().setVisibility(View.GONE);
            this.cardItems[i].getView().setOnClickListener(this);
        }
        this.allView = findView(R.id.playing_all_view);
        this.allView.setOnClickListener(this);
        this.allView.setVisibility(View.GONE);
        setShowBadges(true);
    }

    public void setAllVisibility(int circleCount) {
        // The "all" entry appears from three circles up, matching the three cards: a count of 2
        // hides it, and 3 or more shows it.
        allView.setVisibility(circleCount >= 3 ? View.VISIBLE : View.GONE);
    }

    public void setCircles(List<Circle> list) {
        this.circles = list;
        for (int i = 0; i < this.cardItems.length; i++) {
            boolean visible = list != null && i < list.size();
            this.cardItems[i].getView().setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                Circle circle = list.get(i);
                this.cardItems[i].setIcon(circle.icon);
                // showBadges is read only here, so changing it later affects cards only on the
                // next setCircles call.
                this.cardItems[i].setBadgeVisible(this.showBadges && circle.feed_c_c > 0);
            }
        }
    }

    public void setShowBadges(boolean show) {
        this.showBadges = show;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playing_all_view:
                CirclePlayingActivity.launch(getContext(), this.userId);
                return;
            case R.id.playing_circle1_view:
                onCircleClicked(0);
                return;
            case R.id.playing_circle2_view:
                onCircleClicked(1);
                return;
            case R.id.playing_circle3_view:
                onCircleClicked(2);
                return;
            default:
                return;
        }
    }
}

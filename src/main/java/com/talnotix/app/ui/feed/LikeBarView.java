package com.talnotix.app.ui.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Feed;
import com.talnotix.yxj.model.Like;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.SmileyPortraitView;

/**
 * Like row of a feed cell: the like button, the like count, and the portraits of the latest likers
 * with their smileys.
 */
public class LikeBarView extends BaseWidget {
  /**
   * At most this many likers are shown; the count covers all of them.
   */
  private static final int MAX_USERS = 5;

  private View likeButton;
  private TextView countView;
  private LinearLayout usersView;

  public LikeBarView(Context context, View root) {
    super(context, root);
  }

  @Override
  protected void initViews() {
    super.initViews();
    likeButton = findView(R.id.like_bar_like_btn);
    countView = (TextView) findView(R.id.like_bar_count_view);
    usersView = (LinearLayout) findView(R.id.like_bar_users_view);
  }

  public void setOnLikeClickListener(View.OnClickListener listener) {
    likeButton.setOnClickListener(listener);
  }

  public void bindFeed(Feed feed) {
    countView.setText(feed.like_c > 0 ? String.valueOf(feed.like_c) : "");
    usersView.removeAllViews();
    if (feed.likes != null) {
      int margin = (int) (4 * getContext().getResources().getDisplayMetrics().density);
      for (int i = 0; i < feed.likes.size() && i < MAX_USERS; i++) {
        Like like = feed.likes.get(i);
        SmileyPortraitView portrait = new SmileyPortraitView(getContext());
        portrait.portraitView.setAvatar(like.user);
        portrait.smileyView.setSmiley(like.smiley, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = margin;
        usersView.addView(portrait, params);
      }
    }
  }
}

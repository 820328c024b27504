/*
 * Shows a preview of up to four comments from a Feed, plus a total-count line, and routes taps on
 * them. initViews builds the slots hidden. bindComments shows one slot per loaded comment and
 * stores the feed that onClick later reads. A slot tap goes to the CommentItemClickListener with
 * that slot's index, and a tap on the count line opens PostActivity for the feed.
 */
package com.talnotix.app.ui.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.Feed;
import com.talnotix.community.ui.circle.PostCommentCell;
import com.talnotix.yxj.ui.widget.BaseWidget;

public class CommentListView extends BaseWidget implements View.OnClickListener {
  /**
   * Layout ids of the comment slots; the array's length of four caps how many comments are
   * previewed.
   */
  private static final int[] commentItemIds =
      {R.id.item1_view, R.id.item2_view, R.id.item3_view, R.id.item4_view};
  private PostCommentCell[] commentViews;
  private TextView totalCountView;
  private Feed feed;
  private CommentItemClickListener commentClickListener;

  public CommentListView(Context context, View layoutView) {
    super(context, layoutView);
  }

  /**
   * Returns the slot count, 4, without needing an instance.
   */
  public static int getItemCount() {
    return commentItemIds.length;
  }

  @Override
  protected void initViews() {
    super.initViews();
    commentViews = new PostCommentCell[commentItemIds.length];
    for(int i = 0; i < commentViews.length; i++) {
      commentViews[i] = new PostCommentCell(getContext(), findView(commentItemIds[i]));
      commentViews[i].getView().setVisibility(View.GONE);
      commentViews[i].getView().setOnClickListener(this);
    }
    totalCountView = (TextView)findView(R.id.item_total_view);
    totalCountView.setOnClickListener(this);
  }

  public void bindComments(Feed feed) {
    this.feed = feed;
    // Example: 2 comments with comment_c 10 show slots 0 and 1, hide slots 2 and 3, and show the
    // total line because 10 > 4. With no comments the whole view is hidden and the slots keep
    // their earlier visibility.
    boolean hasComments = feed.comments != null && feed.comments.size() > 0;
    getView().setVisibility(hasComments ? View.VISIBLE : View.GONE);
    if(hasComments) {
      for(int i = 0; i < commentViews.length; i++) {
        boolean itemVisible = i < feed.comments.size();
        commentViews[i].getView().setVisibility(itemVisible ? View.VISIBLE : View.GONE);
        if(itemVisible) commentViews[i].setComment(feed.comments.get(i));
      }
      totalCountView.setVisibility(feed.comment_c > commentViews.length ? View.VISIBLE : View.GONE);
      if(feed.comment_c > commentViews.length) {
        totalCountView.setVisibility(View.VISIBLE);
        totalCountView.setText("查看全部" + feed.comment_c + "条评论");
      }
    }
  }

  public void setCommentClickListener(CommentItemClickListener listener) {
    commentClickListener = listener;
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()) {
      case R.id.item_total_view:
        // Uses the feed from the last bindComments call, so a bind must come before this tap.
        PostActivity.start(getContext(), feed.id);
        break;
      default:
        // Matches the clicked view to a slot by identity to recover the index passed to the
        // listener.
        for(int i = 0; i < commentViews.length; i++) {
          if(view == commentViews[i].getView()) {
            if(commentClickListener != null) {
              commentClickListener.onCommentItemClick(this, i);
            }
            break;
          }
        }
        break;
    }
  }

}

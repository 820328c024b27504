/*
 * Reports a tap on a comment slot of a CommentListView, giving the slot's index.
 */
package com.talnotix.app.ui.feed;

public interface CommentItemClickListener {
  void onCommentItemClick(CommentListView box, int index);
}

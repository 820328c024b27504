/*
 * Adapter for PostActivity's comment list. It reuses each row's PostCommentCell, kept in the row
 * view's tag, and rebinds it to the comment at that position.
 */
package com.talnotix.app.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.Comment;
import com.talnotix.community.ui.circle.PostCommentCell;
import com.talnotix.yxj.ui.widget.ItemListAdapter;

class PostCommentAdapter extends ItemListAdapter<Comment> {
  final PostActivity activity;

  PostCommentAdapter(PostActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PostCommentCell cell;
    View view;
    if(convertView == null) {
      cell = new PostCommentCell(activity.asActivity());
      view = cell.getView();
      view.setTag(cell);
    } else {
      view = convertView;
      cell = (PostCommentCell)view.getTag();
    }
    // Set on every bind, whether the cell is new or reused, so every row shows in reply form.
    cell.setAsReply(true);
    cell.setComment(getItem(position));
    return view;
  }

}

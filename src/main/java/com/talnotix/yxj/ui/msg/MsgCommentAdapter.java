/*
 * Binds comment-notification cursor rows to MsgCommentHolder rows. The "m" column holds JSON that
 * Gson parses into a FeedNotification, memoized in the activity's commentCache under the row's "u"
 * value, so rebinding a row skips parsing. Each row shows the comment's photo if it has one,
 * otherwise the feed text.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talnotix.yxj.model.FeedNotification;

class MsgCommentAdapter extends CursorAdapter {

    final MsgCommentActivity activity;

    MsgCommentAdapter(MsgCommentActivity activity, Context c) {
        // Starts without a cursor; rows appear only once the owner supplies one.
        super(c, null, 0);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        MsgCommentHolder h = new MsgCommentHolder(activity, context);
        // The holder rides on the view's tag so bindView can reach it from recycled views.
        h.getView().setTag(h);
        return h.getView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String messageId = cursor.getString(cursor.getColumnIndex("u"));
        String json = cursor.getString(cursor.getColumnIndex("m"));
        final MsgCommentHolder h = (MsgCommentHolder) view.getTag();

        FeedNotification comment;
        // The instanceof check makes an entry of any other type under this key get replaced by a
        // fresh parse.
        if (activity.commentCache.containsKey(messageId) && (activity.commentCache.get(messageId) instanceof FeedNotification)) {
            comment = (FeedNotification) activity.commentCache.get(messageId);
        } else {
            // Parsed results go into the activity's commentCache under the "u" value.
            comment = new Gson().fromJson(json, FeedNotification.class);
            activity.commentCache.put(messageId, comment);
        }

        h.setComment(comment);
        h.setAvatar(comment.user.avatar);
        h.setTitle(comment.user.nickname);
        h.setContent(comment.content);
        h.setTime(comment.timestamp);
        
        // setPhoto and setFeedContent each hide the other's view, so a recycled row never shows
        // both.
        if (!TextUtils.isEmpty(comment.photos)) {
            h.setPhoto(comment.photos);
        } else {
            h.setFeedContent(comment.feed_content);
        }
    }
}

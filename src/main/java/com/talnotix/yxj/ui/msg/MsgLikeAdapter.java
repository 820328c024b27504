/*
 * Binds like-notification cursor rows to MsgLikeHolder rows. The "m" column's JSON is parsed by
 * Gson into a FeedActivity once per "u" value and kept in the activity's likedMap, so later binds
 * of the same row reuse it.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talnotix.yxj.model.FeedActivity;

class MsgLikeAdapter extends CursorAdapter {

    final MsgLikeActivity activity;

    MsgLikeAdapter(MsgLikeActivity activity, Context c) {
        super(c, null, 0);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is stored as the view's tag so bindView can find it again on recycled views.
        MsgLikeHolder h = new MsgLikeHolder(context);
        h.getView().setTag(h);
        return h.getView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String messageId = cursor.getString(cursor.getColumnIndex("u"));
        String json = cursor.getString(cursor.getColumnIndex("m"));
        final MsgLikeHolder h = (MsgLikeHolder) view.getTag();
        
        FeedActivity like;
        // The instanceof check makes an entry of another type under this key get replaced by a
        // fresh parse.
        if (activity.likedMap.containsKey(messageId) && (activity.likedMap.get(messageId) instanceof FeedActivity)) {
            like = (FeedActivity) activity.likedMap.get(messageId);
        } else {
            like = new Gson().fromJson(json, FeedActivity.class);
            activity.likedMap.put(messageId, like);
        }
        h.setLike(like);
    }
}

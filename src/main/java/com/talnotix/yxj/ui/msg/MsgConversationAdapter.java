/*
 * Binds conversation cursor rows to MsgConversationHolder rows. It starts with no cursor, so the
 * list stays empty until one is swapped in.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Conversation rows from MsgTabFragment's loader: thread, txt, timestamp, unread and the partner's
 * aid, nickname and avatar.
 */
class MsgConversationAdapter extends CursorAdapter {

    MsgConversationAdapter(Context c) {
        // Flags 0 registers no content observer, so data changes show only when a new cursor is
        // swapped in.
        super(c, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        MsgConversationHolder h = new MsgConversationHolder(context);
        // The holder travels as the row's tag, so bindView reuses it for recycled rows without
        // finding the child views again.
        h.getView().setTag(h);
        return h.getView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MsgConversationHolder h = (MsgConversationHolder) view.getTag();
        // Each named column must be in the cursor, because getColumnIndex returns -1 for a missing
        // one and the getter then throws; CursorAdapter also needs an _id column.
        h.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
        h.setTitle(cursor.getString(cursor.getColumnIndex("nickname")));
        h.setContent(cursor.getString(cursor.getColumnIndex("txt")));
        h.setTime(cursor.getLong(cursor.getColumnIndex("timestamp")));
        h.setUnread(cursor.getInt(cursor.getColumnIndex("unread")));
    }
}

/*
 * Binds notice cursor rows to MsgNoticeHolder rows, choosing the layout by the "st" subtype
 * column. Plain notices show the "m" text as linkified content beside the row's avatar or a
 * default head image. Follow notices parse "m" into a UserWrapper, and follow-recommend notices
 * into FollowingData; both are memoized in the activity's itemCache keyed by "u". Each handled
 * branch sets the time from "ct". Any other subtype leaves the recycled view as it was.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talnotix.yxj.R;
import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.model.FollowingData;
import com.talnotix.yxj.model.UserBrief;
import com.talnotix.yxj.model.UserWrapper;
import com.talnotix.yxj.util.ImageUrlUtils;

class MsgNoticeAdapter extends CursorAdapter {

    final MsgNoticeActivity activity;

    MsgNoticeAdapter(MsgNoticeActivity activity, Context c) {
        super(c, null, 0);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        MsgNoticeHolder h = new MsgNoticeHolder(activity, context);
        h.getView().setTag(h);
        return h.getView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String messageId = cursor.getString(cursor.getColumnIndex("u"));
        int type = cursor.getInt(cursor.getColumnIndex("st"));
        String json = cursor.getString(cursor.getColumnIndex("m"));
        long time = cursor.getLong(cursor.getColumnIndex("ct"));
        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));

        MsgNoticeHolder h = (MsgNoticeHolder) view.getTag();
        if (type == ApiConstants.MESSAGE_SUBTYPE_NORMAL) {
            // A recycled row may still hold a follower from setAvatar; clear it so taps open nothing.
            h.portrait.setAvatar(null);
            // setImageDataSource gets either a sized URL string or a drawable resource id boxed as
            // an Integer.
            h.portrait.setImageDataSource(!TextUtils.isEmpty(avatar) ? ImageUrlUtils.getSizedUrl(avatar, "am")
                    : Integer.valueOf(R.drawable.common_headsmall));
            h.setTitle("系统通知");
            h.setContent(json);
            h.setTime(time);
        } else if (type == ApiConstants.MESSAGE_SUBTYPE_USERS_FOLLOW) {
            UserWrapper follower;
            // The instanceof check keeps an entry of the other subtype stored under the same key
            // from being cast wrongly; it is parsed again instead.
            if (activity.itemCache.containsKey(messageId) && (activity.itemCache.get(messageId) instanceof UserWrapper)) {
                follower = (UserWrapper) activity.itemCache.get(messageId);
            } else {
                follower = new Gson().fromJson(json, UserWrapper.class);
                activity.itemCache.put(messageId, follower);
            }

            h.portrait.setAvatar(follower.user);
            h.setNameAndText(follower.user.nickname, "关注了你。");
            // null hides the content view, leaving the highlighted name line as the only text.
            h.setContent(null);
            h.setTime(time);
        } else if (type == ApiConstants.MESSAGE_SUBTYPE_USERS_FOLLOW_RECOMMEND) {
            FollowingData follow;
            if (activity.itemCache.containsKey(messageId) && (activity.itemCache.get(messageId) instanceof FollowingData)) {
                follow = (FollowingData) activity.itemCache.get(messageId);
            } else {
                follow = new Gson().fromJson(json, FollowingData.class);
                activity.itemCache.put(messageId, follow);
            }

            String titleName = follow.following.nickname;
            String otherNames = "";
            // An empty others list leaves otherNames empty, and the second range is empty.
            for (int i = 0; i < follow.others.size(); ++i) {
                UserBrief other = follow.others.get(i);
                if (i > 0) {
                    otherNames += "、";
                }
                otherNames += other.nickname;
            }
            String title = "您加入了 " + titleName + " 的小圈子，并和 " + otherNames + " 成为了叽友。";
            SpannableStringBuilder ssb = new SpannableStringBuilder(title);
            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.green));
            // The offsets come from the literal prefix lengths. With titleName "A", the first span
            // covers 5..6. The second starts at 5 + 1 + 9 = 15 and covers 15..18 for "B、C".
            int spanStart = "您加入了 ".length();
            ssb.setSpan(span, spanStart, spanStart + titleName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStart = spanStart + titleName.length() + " 的小圈子，并和 ".length();
            // A new span object is needed because setting the same instance again would move the
            // first range instead of adding a second; it copies the first span's color.
            ssb.setSpan(new ForegroundColorSpan(span.getForegroundColor()), spanStart, spanStart + otherNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            h.setTitle(ssb);
            h.setContent(null);
            h.setTime(time);
            // Drops any follower left from a recycled row before showing this row's avatar column
            // or the default head image.
            h.portrait.setAvatar(null);
            h.portrait.setImageDataSource(!TextUtils.isEmpty(avatar) ? ImageUrlUtils.getSizedUrl(avatar, "am")
                    : Integer.valueOf(R.drawable.common_headsmall));
        }
    }
}

/*
 * Binds each row of the chat cursor to a ChatItemView, which is kept as the row view's tag. For
 * each row it picks the side, avatar, send status, content and whether to show a time stamp.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnotix.yxj.model.ApiConstants;
import com.talnotix.yxj.session.AppManager;

class ChatAdapter extends CursorAdapter {
	
	final ChatActivity activity;

	ChatAdapter(ChatActivity chatActivity, Context context) {
		// Starts with no cursor; ChatActivity supplies one through swapCursor when its loader
		// finishes. Flag 0 turns off the adapter's own requery and content observer.
		super(context, null, 0);
		
		this.activity = chatActivity;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		ChatItemView viewHolder = new ChatItemView(context);
		// The holder is stored on the view so that recycled rows skip creating a new ChatItemView
		// in bindView.
		viewHolder.getView().setTag(viewHolder);

		return viewHolder.getView();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ChatItemView viewHolder = (ChatItemView) view.getTag();

		String messageId = cursor.getString(cursor.getColumnIndex("u"));
		int contentType = cursor.getInt(cursor.getColumnIndex("ctt"));
		String content = cursor.getString(cursor.getColumnIndex("m"));
		long time = cursor.getLong(cursor.getColumnIndex("ct"));
		int side = cursor.getInt(cursor.getColumnIndex("s"));
		int sendStatus = cursor.getInt(cursor.getColumnIndex("status"));
		String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
		String name = cursor.getString(cursor.getColumnIndex("nickname"));
		
		// 消息id
		viewHolder.setMessageId(messageId);
		
		// 对话标题
		viewHolder.setDialogTitle(name);

		// 利用sender判断方向
		side = AppManager.getInstance().getUserState().isCurrentUser(side) ? 1 : 0;
		// isCurrentUser is given the s column, and its answer is recoded as 1 for own messages and
		// 0 for others. Own messages show the current user's avatar and the send status; others
		// show the joined avatar with status forced to 0.
		viewHolder.setSide(side);
		if (side == 1) {// 右侧显示自己的信息
			viewHolder.setRightAvatar(AppManager.getInstance().getUserState().getCurrentUser().avatar);
			viewHolder.setStatus(sendStatus);
		} else {
			// 左边是对方的信息
			viewHolder.setLeftAvatar(avatar);
			viewHolder.setStatus(0);
		}

		// 判断内容类型
		if (contentType == ApiConstants.MESSAGE_CONTENTTYPE_TEXT) { // 是文字
			// Only ctt 1 and 3 set content. Any other type clears both, so a reused row keeps
			// nothing of its earlier message.
			viewHolder.setText(content);
		} else if (contentType == ApiConstants.MESSAGE_CONTENTTYPE_IMG) { // 是图片
			viewHolder.setPhoto(content);
		} else {
			viewHolder.setText(null);
		}

		// 时间显示
		if (cursor.moveToPrevious()) {
			// moveToPrevious moves the shared cursor, which is harmless because CursorAdapter
			// positions the cursor again before each bindView. The first row has no previous row
			// and always keeps its time.
			long lastTime = cursor.getLong(cursor.getColumnIndex("ct"));

			// A gap from 0 up to 59999 hides the stamp by passing 0; for example, ct 1000000 after
			// 960000 gives a gap of 40000. A gap of 60000 or more, or a negative gap from
			// out-of-order rows, keeps the time.
			if (time - lastTime >= 0 && time - lastTime < 1000 * 60) {
				// 1分钟内不显示
				time = 0;
			}
		}
		viewHolder.setTime(time);
	}

}

/*
 * Watches layout passes of the chat list. When its height differs by more than 200 pixels from the
 * first height seen, it posts a scroll-to-bottom task that runs 400 ms later.
 */
package com.talnotix.yxj.ui.msg;

import android.view.ViewTreeObserver;

/**
 * 聊天列表视图改变监听器
 */
class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final ChatActivity chatActivity;

	ChatLayoutListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onGlobalLayout() {
		
		// listHeight is set only while it is 0, so later checks always compare against that first
		// height. Every layout pass in which the gap stays above 200 posts another task.
		if (chatActivity.listHeight == 0) {
			chatActivity.listHeight = chatActivity.listView.getHeight();
		}

		// 高度变化较大时（如键盘弹出或收起）延迟滚动到底部
		if ((chatActivity.listHeight - chatActivity.listView.getHeight() > 200)
				|| (chatActivity.listView.getHeight() - chatActivity.listHeight > 200)) {
				chatActivity.handler.postDelayed(new ScrollToBottomTask(this), 400);
		}
	}
}

/*
 * Runnable posted by ChatLayoutListener that moves the chat list's selection to two before the end
 * of the list adapter's count.
 */
package com.talnotix.yxj.ui.msg;

/**
 * 滚动到底部任务
 */
class ScrollToBottomTask implements Runnable {
	// 聊天列表视图改变监听器
	final ChatLayoutListener listener;

	ScrollToBottomTask(ChatLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The count comes from the list's own adapter, reached through the listener's activity,
		// not from ChatAdapter directly.
		if (listener.chatActivity.listView != null)
			listener.chatActivity.listView.setSelection(listener.chatActivity.listView.getAdapter().getCount() - 2);
	}
}

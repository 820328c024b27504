/*
 * Turns a receive broadcast from MsgService into an EventBus MessageEvent. The receive_msg extra
 * is parsed from JSON into a MessageWrapper, and only a wrapper whose inner message has a
 * non-empty u is posted. Broadcasts with other actions, empty extras or incomplete messages are
 * dropped.
 */
package com.talnotix.yxj.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnotix.yxj.model.MessageWrapper;
import com.talnotix.yxj.util.MessageEvent;

import de.greenrobot.event.EventBus;

/**
 * 消息接收
 */
public class MsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 取出接收信息的名称
		String action = intent.getAction();
		if (action.equals(MsgService.ACTION_RECEIVE)) {
			// 获取消息内容
			String msg = intent.getStringExtra("receive_msg");
			if (!TextUtils.isEmpty(msg)) {
				// 解析消息实体
				MessageWrapper message = new Gson().fromJson(msg,
						MessageWrapper.class);

				if (message == null || message.message == null || TextUtils.isEmpty(message.message.u)) {
					return;
				}

				// 通知前台订阅者刷新
				MessageEvent messageEvent = new MessageEvent();
				messageEvent.message = message.message;
				// Subscribers such as ChatActivity and the Msg list screens receive it in
				// onEventMainThread, which EventBus calls on the main thread.
				EventBus.getDefault().post(messageEvent);
			}
		}
	}

}

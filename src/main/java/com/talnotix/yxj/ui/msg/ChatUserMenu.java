/*
 * Action-bar view for the chat menu: it inflates chat_user_menu and shows a user's avatar in its
 * PortraitView once setUser is called.
 */
package com.talnotix.yxj.ui.msg;

import android.content.Context;

import com.talnotix.yxj.R;
import com.talnotix.yxj.model.UserBrief;
import com.talnotix.yxj.ui.widget.BaseWidget;
import com.talnotix.yxj.ui.widget.PortraitView;

/**
 * 聊天界面用户头像菜单项
 */
class ChatUserMenu extends BaseWidget {

	private PortraitView portrait;
	
	final ChatActivity activity;

	ChatUserMenu(ChatActivity chatActivity,Context context) {
		super(context, R.layout.chat_user_menu);
		
		this.activity = chatActivity;

		portrait = (PortraitView) findViewByIdSafe(R.id.chat_user_menu_portrait);
	}

	/**
	 * ChatActivity passes its UserDetail here, so that type must be a UserBrief; it calls this
	 * only when the id is non-zero.
	 */
	public void setUser(UserBrief user) {
		portrait.setAvatar(user);
	}
}

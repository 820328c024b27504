/*
 * Handles a tap in the photo-message menu from ChatItemView, where index 0 deletes the message by
 * its id.
 */
package com.talnotix.yxj.ui.msg;

import android.content.DialogInterface;

import com.talnotix.yxj.db.dao.MessageTable;

class ChatDeleteListener implements DialogInterface.OnClickListener {
	
    final ChatItemView chatItem;
    
    ChatDeleteListener(ChatItemView chatItem) {
    	this.chatItem = chatItem;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// The menu has one entry, so every other index is ignored.
    	switch (which) {
    	case 0:
    		MessageTable.deleteMessage(chatItem.getContext(), chatItem.messageId);
    		break;
    	}
    }
}

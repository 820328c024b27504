/*
 * Handles a tap in the text-message menu that ChatItemView builds. Index 0 copies the row's text
 * to the clipboard, index 1 deletes the message by its id, and any other index does nothing.
 */
package com.talnotix.yxj.ui.msg;

import android.content.DialogInterface;

import com.talnotix.yxj.db.dao.MessageTable;
import com.talnotix.yxj.util.AppUtils;

class ChatCopyDeleteListener implements DialogInterface.OnClickListener {

    final ChatItemView chatItem;

    ChatCopyDeleteListener(ChatItemView chatItem) {
        this.chatItem = chatItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // The indexes must follow the item order in ChatItemView.showTextMenu.
        case 0:
            AppUtils.copyToClipboard(chatItem.getContext(), chatItem.text);
            break;

        case 1:
            MessageTable.deleteMessage(chatItem.getContext(), chatItem.messageId);
            break;
        }
    }
}

package com.talnotix.yxj.util;

/**
 * Posted on the EventBus when an unread count has changed.
 */
public class MsgUnreadChangedEvent {
}

package com.talnotix.yxj.ui.msg;

// Empty marker class.
class MsgNoticeAccess {
}

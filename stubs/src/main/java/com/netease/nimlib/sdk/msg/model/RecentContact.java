// Stand-in for the NetEase IM SDK: a snapshot of one conversation in the recent list: its last
// message, time and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final IMMessage message;
    private final long time;
    private final int unreadCount;

    /**
     * message is null for a conversation that has no message yet.
     */
    public RecentContact(String contactId, SessionTypeEnum sessionType, IMMessage message, long time, int unreadCount) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.message = message;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getFromAccount() {
        return message == null ? null : message.getFromAccount();
    }

    public MsgTypeEnum getMsgType() {
        return message == null ? null : message.getMsgType();
    }

    public MsgAttachment getAttachment() {
        return message == null ? null : message.getAttachment();
    }

    public String getContent() {
        return message == null ? null : message.getContent();
    }

    public String getRecentMessageId() {
        return message == null ? null : message.getUuid();
    }
}

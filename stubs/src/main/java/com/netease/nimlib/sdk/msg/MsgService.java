// Stand-in for the NetEase IM SDK: sending, storing and querying messages and conversations. Storage
// is in memory, per logged-in account; sent messages go to the relay named by the system property
// nim.relay, received ones come from it.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;

public interface MsgService {
    /**
     * Chatting with nobody: no conversation has its unread count held at 0.
     */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void sendMessageReceipt(String account, IMMessage message);

    void updateIMMessageStatus(IMMessage message);

    void updateIMMessage(IMMessage message);

    void downloadAttachment(IMMessage message, boolean thumb);

    void deleteChattingHistory(IMMessage message);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    void clearServerHistory(String account, SessionTypeEnum sessionType);

    void clearMsgDatabase(boolean clearRecent);

    /**
     * The conversation with account is open: its unread count is reset and stays 0 while it is.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void clearAllUnreadCount();

    /**
     * Up to limit messages before anchor (an anchor of time 0 means from the newest), oldest first
     * when asc.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /**
     * Up to limit conversations after anchor (null: from the newest), newest first.
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit);

    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB);

    void updateRecentAndNotify(RecentContact recent);

    void deleteRecentContact(String contactId, SessionTypeEnum sessionType, DeleteTypeEnum deleteType, boolean sendAck);

    List<StickTopSessionInfo> queryStickTopSessionBlock();

    boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType);

    InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);
}

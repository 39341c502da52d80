// Stand-in for the NetEase IM SDK: the message object behind IMMessage; the stored copy is the one the
// app holds, so its edits are kept.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class IMMessageImpl implements IMMessage {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final long time;
    private final MsgAttachment attachment;
    private String fromAccount;
    private MsgDirectionEnum direct;
    private MsgStatusEnum status = MsgStatusEnum.success;
    private String callbackExtension;
    private Map<String, Object> localExtension;

    public IMMessageImpl(String uuid, String sessionId, SessionTypeEnum sessionType, String fromAccount,
                         MsgDirectionEnum direct, MsgTypeEnum msgType, String content, long time, MsgAttachment attachment) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.direct = direct;
        this.msgType = msgType;
        this.content = content;
        this.time = time;
        this.attachment = attachment;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        fromAccount = account;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    /**
     * Set by the app server's callback in the real service; the relay has none, so it stays empty
     * unless the app sets it.
     */
    @Override
    public String getCallbackExtension() {
        return callbackExtension;
    }

    public void setCallbackExtension(String callbackExtension) {
        this.callbackExtension = callbackExtension;
    }

    /**
     * The relay carries no remote extension.
     */
    @Override
    public Map<String, Object> getRemoteExtension() {
        return null;
    }

    /**
     * There is no push service here, so the payload is not used.
     */
    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
    }

    /**
     * There is no server-side routing here, so the environment is not used.
     */
    @Override
    public void setEnv(String env) {
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }
}

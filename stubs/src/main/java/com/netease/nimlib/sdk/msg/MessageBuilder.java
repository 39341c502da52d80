// Stand-in for the NetEase IM SDK: builds outgoing messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, sessionType, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    /**
     * displayName is not kept: the receiver names the file after the message.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return create(sessionId, sessionType, MsgTypeEnum.image, "", new ImageAttachment(file.getPath()), System.currentTimeMillis());
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return create(sessionId, sessionType, MsgTypeEnum.audio, "", new AudioAttachment(file.getPath(), duration), System.currentTimeMillis());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return create(sessionId, sessionType, MsgTypeEnum.custom, "", attachment, System.currentTimeMillis());
    }

    /**
     * A placeholder used only as a query anchor; time 0 anchors at the newest message.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return create(sessionId, sessionType, MsgTypeEnum.text, "", null, time);
    }

    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, message.getMsgType(), message.getContent(), message.getAttachment(), System.currentTimeMillis());
    }

    private static IMMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content, MsgAttachment attachment, long time) {
        return new IMMessageImpl(UUID.randomUUID().toString(), sessionId, sessionType, NimContext.getAccount(),
                MsgDirectionEnum.Out, type, content, time, attachment);
    }
}

package attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.zalronor.fantas.im.custom.ImCustomAttachment;

/**
 * Registered with NIM at start-up: every custom message the app sends carries an
 * ImCustomAttachment ({type, data}), so every received one is decoded as one.
 */
public class CustomAttachmentParser implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String json) {
        // A new attachment for each message; there is no switch on type here, so every payload
        // goes through ImCustomAttachment.
        ImCustomAttachment attachment = new ImCustomAttachment();
        attachment.decodeAttachment(json);
        return attachment;
    }
}

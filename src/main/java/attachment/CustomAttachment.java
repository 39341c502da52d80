package attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom IM message payloads. The JSON sent is whatever the subclass encodes;
 * CustomAttachmentParser hands a received one back to decodeAttachment.
 */
public abstract class CustomAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the stored JSON and the sent JSON are always the same.
        return encodeAttachment();
    }

    public abstract String encodeAttachment();

    public abstract void decodeAttachment(String json);
}

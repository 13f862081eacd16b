/*
 * Represents a read receipt, message type 10, whose content text is the /{rmread: prefix followed
 * by JSON holding the send sequence of the message that was read. setReadMessageSendSeq writes
 * that text directly, and getReadMessageSendSeq reads it back, caching the parsed value in
 * mReadMessageSendSeq, where 0 means not yet known.
 */
package sg.ixvalin.sdk.message.datatype;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.YYLog;

public class ImReadMessage extends ImMessage {
    public static final String TAG = "ImReadMessage";

    public static final String RM_READ = "/{rmread";
    private static final String CONTENT_PREFIX = "/{rmread:";
    private static final String JSON_KEY_SEND_SEQ = "sendSeq";

    private long mReadMessageSendSeq;

    public ImReadMessage() {
        super((byte) 10);
    }

    public void setReadMessageSendSeq(long sendSeq) {
        mReadMessageSendSeq = sendSeq;
        
        // compose content text
        JSONObject content = new JSONObject();
        try {
            // The sequence is stored as a JSON string: 42 becomes the content
            // /{rmread:{"sendSeq":"42"}}, and the reader converts that string back.
            content.put(JSON_KEY_SEND_SEQ, String.valueOf(mReadMessageSendSeq));
        } catch (JSONException e) {
            YYLog.error("imsdk-message", "ImReadMessage, setReadMessageSendSeq: compose json failed, " + e);
        }

        this.content = CONTENT_PREFIX + content.toString();
    }
    
    public long getReadMessageSendSeq() {
        // A nonzero value was set or already parsed; a sequence of 0 looks the same as unknown and
        // is parsed again on each call.
        if (mReadMessageSendSeq != 0) {
            return mReadMessageSendSeq;
        }
        
        // only read messages (type 10) carry a send sequence
        if (msgType != 10) {
            YYLog.error("imsdk-message", "ImReadMessage, not a read message type:" + (int) msgType);
            return mReadMessageSendSeq;
        }
        
        if (TextUtils.isEmpty(content)) {
            YYLog.error("imsdk-message", "ImReadMessage, getReadMessageSendSeq: empty text");
            return mReadMessageSendSeq;
        }
        
        String data = content;
        // The prefix is stripped only when the text starts with it; any other text is handed to
        // the JSON parser as it is.
        if (data.indexOf(CONTENT_PREFIX) == 0) {
            // strip the content prefix
            data = data.substring(CONTENT_PREFIX.length());
        }
        
        try {
            JSONObject json = new JSONObject(data);
            // A missing key gives an empty string, Long.valueOf then throws NumberFormatException,
            // the generic catch logs it, and 0 is returned.
            mReadMessageSendSeq = Long.valueOf(json.optString(JSON_KEY_SEND_SEQ));
        } catch (JSONException e) {
            YYLog.errorWithThrowable("imsdk-message", "ImReadMessage, parse: parse failed: ", e);
        } catch (Exception e) {
            YYLog.errorWithThrowable("imsdk-message", "ImReadMessage, parse: parse failed: ", e);
        }
        
        return mReadMessageSendSeq;
    }
}

/*
 * Runnable that builds a BGVideoMessage from a stored path, file name, frame size and duration,
 * sends it through MessageSdk and reports the send. The constructor fills the float text, margin
 * and gift fields with empty or zero values, and run copies them all onto the message.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

public final class VideoMessageTask implements Runnable {
    public final long duration;
    public final String fileName;
    public final String floatText;
    public final int giftCount;
    public final int giftId;
    public final String giftUrl;
    public final int height;
    public final int marginPercent;
    public final long msgId;
    public final String path;
    public final int width;
    public final int giftType;

    /**
     * Sets only the media fields; float text and gift URL become "", and margin, gift id, gift
     * type and gift count become 0.
     */
    public VideoMessageTask(int width, int height, long msgId, long duration, String path, String fileName) {
        this.path = path;
        this.msgId = msgId;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.floatText = "";
        this.marginPercent = 0;
        this.giftId = 0;
        this.giftType = 0;
        this.giftCount = 0;
        this.giftUrl = "";
    }

    @Override
    public final void run() {
        // A null or empty path makes the task do nothing: no message is built, sent or reported.
        if (!TextUtils.isEmpty(this.path)) {
            byte clientType = MessageSdk.getInstance().clientType;
            long msgId = this.msgId;
            // The chat type comes from msgId together with the SDK's client type and is needed by
            // initMessage before any field is set.
            byte chatType = MessageHelper.computeType(msgId, clientType);
            BGVideoMessage message = new BGVideoMessage();
            MessageUtils.initMessage(msgId, chatType, message);
            message.setPath(this.path, this.fileName);
            message.setSize(this.width, this.height);
            message.setDuration(this.duration);

            message.setFloatText(this.floatText);
            message.setMarginPercent(this.marginPercent);
            message.setGiftId(this.giftId);
            message.setGiftType(this.giftType);
            message.setGiftCount(this.giftCount);
            message.setGiftUrl(this.giftUrl);

            // prepare runs before send, after every field is set, so it sees the complete message.
            MessageHelper.prepare(message);
            MessageSdk.send(message);

            // msgId is narrowed to int, keeping only its low 32 bits, so 4294967297 is reported as
            // 1.
            ReportUtils.reportMessageSend((int) msgId, message.msgType, -1, message.sendSeq);
        }
    }
}

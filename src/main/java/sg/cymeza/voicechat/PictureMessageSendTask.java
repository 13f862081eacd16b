/*
 * Builds and sends a picture message for the chat with id msgId, carrying the image path, width
 * and height, then reports the send. A null or empty path sends nothing.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImPictureMessage;

public final class PictureMessageSendTask implements Runnable {
    public final String path;
    public final long msgId;
    public final int width;
    public final int height;

    public PictureMessageSendTask(long msgId, int width, String path, int height) {
        this.path = path;
        this.msgId = msgId;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (TextUtils.isEmpty(this.path)) {
            return;
        }
        byte level = MessageSdk.getInstance().clientType;
        long id = this.msgId;
        // The flag is the chat type: the stored chat's own type for this id, else the open chat's; the
        // message is initialized with it.
        byte flag = MessageHelper.computeType(id, level);
        ImPictureMessage imPictureMessage = new ImPictureMessage();
        MessageUtils.initMessage(id, flag, imPictureMessage);
        imPictureMessage.setPath(this.path);
        imPictureMessage.setSize(this.width, this.height);
        imPictureMessage.genContentText();
        imPictureMessage.genPathText();
        MessageHelper.prepare(imPictureMessage);
        MessageSdk.sendMessage(imPictureMessage);
        // The id is narrowed to int here, so values beyond the int range wrap; msgType and sendSeq
        // are read after sendMessage returns.
        ReportUtils.reportMessageSend((int) id, imPictureMessage.msgType, -1, imPictureMessage.sendSeq);
    }
}

package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * Sends a text message to chat chatId on the IM thread, like SendVoiceMessageTask does for voice.
 * The receipt flag, the notify flag and the scene tag are logged with the send.
 */
public final class SendTextTask implements Runnable {
    public final String text;
    public final long chatId;
    public final byte receipt;
    public final boolean notify;
    public final String scene;

    public SendTextTask(String text, long chatId, byte receipt, boolean notify, String scene) {
        this.text = text;
        this.chatId = chatId;
        this.receipt = receipt;
        this.notify = notify;
        this.scene = scene;
    }

    @Override
    public final void run() {
        // Empty text sends nothing.
        if (TextUtils.isEmpty(this.text)) {
            return;
        }
        byte chatType = MessageHelper.computeType(this.chatId, MessageSdk.getInstance().appId);
        ImMessage message = new ImMessage((byte) 1);
        MessageUtils.fill(this.chatId, chatType, message);
        message.content = this.text;
        MessageHelper.prepare(message);
        YYLog.info("SendTextTask", "send text chatId=" + this.chatId + " receipt=" + this.receipt
                + " notify=" + this.notify + " scene=" + this.scene);
        MessageSdk.send(message);
        ReportUtils.reportMessageSend((int) this.chatId, message.msgType, -1, message.sendSeq);
    }
}

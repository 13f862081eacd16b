package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Sends a failed media message again from its state icon; source tells which bubble asked (1 = picture). */
public final class MessageResendTask implements Runnable {
    public final ImMessage message;
    public final int source;

    public MessageResendTask(ImMessage message, int source) {
        this.message = message;
        this.source = source;
    }

    @Override
    public void run() {
        if (this.message == null) {
            LogFacade.error("imsdk-message", "resend message error, message is null, source=" + this.source);
            return;
        }
        LogFacade.info("imsdk-message", "resend message " + this.message.id + " source=" + this.source);
        MessageSdk.resend(this.message);
    }
}

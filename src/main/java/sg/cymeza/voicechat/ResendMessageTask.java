package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Sends a failed text message again from its state icon. A null message is only logged. */
public final class ResendMessageTask implements Runnable {
    public final ImMessage message;

    public ResendMessageTask(ImMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (this.message == null) {
            LogFacade.error("imsdk-message", "resend text message error, message is null");
            return;
        }
        MessageSdk.resend(this.message);
    }
}

package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

/** Sends a failed video message again (its status goes back to waiting). A null message is only logged. */
public final class VideoMsgRetryTask implements Runnable {
    public final BGVideoMessage message;

    public VideoMsgRetryTask(BGVideoMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (this.message == null) {
            LogFacade.error("GiftVideoMsgBinder", "retry video message error, message is null");
            return;
        }
        MessageSdk.resend(this.message);
    }
}

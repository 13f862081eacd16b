/*
 * Runnable that resends a stored BGGifMessage. It builds a fresh copy, sets the copy's chat type
 * from its chat id and the current session user, sets status to 1 and hands it to
 * MessageSdk.resend. A null message is only logged.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.datatypes.BGGifMessage;

public final class ResendGifTask implements Runnable {
    public final BGGifMessage mGifHelloMessage;

    public ResendGifTask(BGGifMessage msg) {
        mGifHelloMessage = msg;
    }

    @Override
    public final void run() {
        BGGifMessage bgMessage = mGifHelloMessage;
        if (bgMessage == null) {
            LogFacade.error("MsgSendUtils", "resend BGGifMessage error message is null");
            return;
        }
        ImMessage copy = new BGGifMessage().genMessageFrom(bgMessage);
        copy.chatType = GifMessageHelper.resolveChatType(copy.chatId,
                MessageSdk.getSession().userId);
        copy.status = 1;
        MessageSdk.resend(copy);
    }
}

/*
 * Sends one blink notice for a chat when run. It builds a blank message, sets the chat id, a chat
 * type computed from the session uid, status 11 and notice type 8, generates its text, and hands
 * it to MessageSdk.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGBlinkNoticeMessage;

public final class BlinkNoticeTask2 implements Runnable {
    public final long chatId;
    public final int noticeType;

    public BlinkNoticeTask2(long chatId) {
        this.chatId = chatId;
        // The notice type is fixed at 8 for every instance; only the chat id varies.
        this.noticeType = 8;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every field at its default value, as the default-argument constructor gives them.
        BGBlinkNoticeMessage message = new BGBlinkNoticeMessage(
					0, 
					"",
					null,
					0,
					"",
					0L, 
					0);

        message.chatId = this.chatId;
        message.chatType = MessageHelper.computeType(MessageSdk.getSession().uid, (byte) 0);
        message.status = 11;
        message.setNoticeType(this.noticeType);
        message.genContentText();

        MessageSdk.send(message);
    }
}

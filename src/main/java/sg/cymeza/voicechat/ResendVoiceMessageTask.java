/*
 * Resends a voice message as a new ImVoiceMessage copied from the given one. A null message is
 * logged and dropped. Otherwise the copy gets a chat type resolved from its chat id and the
 * original chat type, and status 1, before it goes to MessageSdk.resend.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage;

public final class ResendVoiceMessageTask implements Runnable {
    public final ImVoiceMessage message;

    public ResendVoiceMessageTask(ImVoiceMessage message) {
        this.message = message;
    }

    @Override
    public final void run() {
        ImMessage msg1 = message;
        if (msg1 == null) {
            LogFacade.error("MsgSendUtils", "resendAudioMsg error message is null");
            return;
        }


        ImVoiceMessage voiceMessage = new ImVoiceMessage();
        voiceMessage.copyFrom(msg1);

        voiceMessage.chatType = GifMessageHelper.resolveChatType(voiceMessage.chatId, msg1.chatType);
        voiceMessage.status = 1;
        MessageSdk.resend(voiceMessage);

    }
}

/*
 * Function0 whose invoke returns the current chat item's chatId cast to int, or 0 when MessageSdk
 * has no current item.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class UnreadCountProvider implements Function0 {
    @Override
    public final Object invoke() {

        int inputBarHeight = TextInputArea.INPUT_BAR_HEIGHT;

        ImChatItem imChatItem = MessageSdk.getCurrentItem();

        return imChatItem != null ? (int) imChatItem.chatId : 0;
    }
}

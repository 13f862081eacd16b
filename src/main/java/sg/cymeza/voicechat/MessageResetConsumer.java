/*
 * Resets a chat item's unread and message state. Null items are ignored. The unread count and the
 * extra, source and last message references are cleared. Stored and last-view message ids and
 * times are zeroed when their time is set. EntranceItem instances are also made visible.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

public final class MessageResetConsumer implements ValueConsumer {
    @Override
    public final void accept(Object obj) {
        ImChatItem chatItem = (ImChatItem) obj;
        if (chatItem == null) {
            return;
        }
        chatItem.unreadCount = 0;
        chatItem.extraMessage = null;
        chatItem.sourceMessage = null;
        chatItem.lastMessage = null;
        if (chatItem instanceof EntranceItem) {
            EntranceItem entranceItem = (EntranceItem) chatItem;
            entranceItem.visible = true;
            // For an EntranceItem, a time of -1 is left untouched, just as 0 is. Only other values
            // are zeroed.
            if (chatItem.getStoredMsgTime() != 0 && chatItem.getStoredMsgTime() != -1) {
                chatItem.setStoredMsgId(0L);
                chatItem.setStoredMsgTime(0L);
            }
            if (chatItem.getLastViewMsgTime() == 0 || chatItem.getLastViewMsgTime() == -1) {
                return;
            }
            chatItem.setLastViewMsgId(0L);
            chatItem.setLastViewMsgTime(0L);
            return;
        }
        // A plain item resets on any nonzero time, including -1.
        if (chatItem.getStoredMsgTime() != 0) {
            chatItem.setStoredMsgId(0L);
            chatItem.setStoredMsgTime(0L);
        }
        if (chatItem.getLastViewMsgTime() == 0) {
            return;
        }
        chatItem.setLastViewMsgId(0L);
        chatItem.setLastViewMsgTime(0L);
    }
}

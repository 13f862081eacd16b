package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

public final class MessageResetConsumer implements ValueConsumer {
    @Override
    public final void accept(Object obj) {
        ImChatItem imChatItem2 = (ImChatItem) obj;
        // A null item is ignored.
        if (imChatItem2 == null) {
            return;
        }
        // Every item type loses its unread count and all three cached messages.
        imChatItem2.unreadCount = 0;
        imChatItem2.extraMessage = null;
        imChatItem2.sourceMessage = null;
        imChatItem2.lastMessage = null;
        // Entrance items are made visible, and a time of 0 or -1 leaves the id and time pair
        // untouched. For other items, only 0 is left untouched.
        if (imChatItem2 instanceof EntranceItem) {
            EntranceItem entranceItem = (EntranceItem) imChatItem2;
            entranceItem.visible = true;
            if (imChatItem2.getStoredMsgTime() != 0 && imChatItem2.getStoredMsgTime() != -1) {
                imChatItem2.setStoredMsgId(0L);
                imChatItem2.setStoredMsgTime(0L);
            }
            if (imChatItem2.getLastViewMsgTime() == 0 || imChatItem2.getLastViewMsgTime() == -1) {
                return;
            }
            imChatItem2.setLastViewMsgId(0L);
            imChatItem2.setLastViewMsgTime(0L);
            return;
        }
        if (imChatItem2.getStoredMsgTime() != 0) {
            imChatItem2.setStoredMsgId(0L);
            imChatItem2.setStoredMsgTime(0L);
        }
        if (imChatItem2.getLastViewMsgTime() == 0) {
            return;
        }
        imChatItem2.setLastViewMsgId(0L);
        imChatItem2.setLastViewMsgTime(0L);
    }
}

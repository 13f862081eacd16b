package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

/**
 * The chat kept open as the constant chat: its item, whether its messages were asked to be cached
 * and whether a message load for it is running.
 */
public final class ConstantChatState {
    public boolean enabled;
    public boolean cached;
    public ImChatItem dataType = ImChatItem.INSTANCE;

    /** Never null: a cleared chat reads as the empty chat with id 0. */
    public ImChatItem getDataType() {
        if (dataType == null) {
            dataType = ImChatItem.INSTANCE;
        }
        return dataType;
    }

    public ImChatItem getCurrent() {
        return getDataType();
    }

    public ImChatItem chat() {
        return getDataType();
    }
}

package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * Decides which incoming messages are intercepted before they are stored: messages from a sender on
 * the user's blacklist (never the user's own messages).
 */
public class MessageFilter {
    public static final class Holder {
        public static final MessageFilter INSTANCE = new MessageFilter();
    }

    /** linkType is the channel the messages came in on; it is logged with an interception. */
    public boolean intercept(int linkType, ImMessage message) {
        if (message == null || message.uid == 0 || message.uid == ChatManager.getInstance().getCurrentUid()) {
            return false;
        }
        if (BlackListManager.isBlack(message.uid)) {
            ImLog.info("imsdk-message", "intercept message from blacklisted uid=" + message.uid + " link=" + linkType);
            return true;
        }
        return false;
    }
}

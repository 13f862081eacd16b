/*
 * Callbacks for message sent and acknowledged results, each with a code and id, and for removed
 * ids.
 */
package sg.cymeza.voicechat;

import java.util.List;

public interface MessageCallback2 {
    void onMessageSent(int code, long messageId);
    void onMessageAcked(int code, long messageId);
    void onMessagesRemoved(List<String> messageIds);
}

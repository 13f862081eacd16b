/*
 * Runnable that removes itself from ImHandlerUtils and copies every entry of the manager's
 * messagesLiveData into a new map. It passes that copy to a ReceiveMessagesTask through runOrPost,
 * then clears messagesLiveData.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class MessageQueryDispatchTask implements Runnable {
    public final ChatManager owner;

    public MessageQueryDispatchTask(ChatManager chatManager) {
        this.owner = chatManager;
    }

    @Override
    public final void run() {
        ImHandlerUtils.removeTask(this);
        // A copy is needed because messagesLiveData is cleared at the end of this run, which may
        // happen before a posted ReceiveMessagesTask runs.
        SortedLongObjectMap pendingMessages = new SortedLongObjectMap();
        ChatManager chatManager = this.owner;
        SortedLongObjectMap<List<ImMessage>> sortedLongObjectMap = chatManager.messagesLiveData;
        int size = sortedLongObjectMap.size();
        for (int i = 0; i < size; i++) {
            pendingMessages.put(sortedLongObjectMap.keyAt(i), sortedLongObjectMap.valueAt(i));
        }
        if (pendingMessages.size() > 0) {
            // An empty map produces no ReceiveMessagesTask, but the clear below still runs.
            ImHandlerUtils.runOrPost(new ReceiveMessagesTask(chatManager, pendingMessages));
        }
        chatManager.messagesLiveData.clear();
    }
}

/*
 * Removes a list of chat messages in two places. First it queues a ChatRemovalTask on the owner's
 * message queue through ImHandlerUtils.runOrPost. Then, if a message service is available, it asks
 * that service to delete the same ids. Nothing happens when FirebaseReporter.isEmptyCollection
 * reports the list as empty.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.ixvalin.sdk.message.service.IServiceMessageManager;

public final class RevokeChatMsgsTask implements Runnable {

    public final List msgIds;
    public final ChatManager owner;

    public RevokeChatMsgsTask(ChatManager chatManager, List list) {
        this.owner = chatManager;
        this.msgIds = list;
    }

    @Override
    public final void run() {
        List ids = this.msgIds;
        if (!FirebaseReporter.isEmptyCollection(ids)) {
            UploadManager2 chatQueue = this.owner.messageQueue;
            // Fails fast on a null queue before any removal is queued.
            chatQueue.getClass();
            ImHandlerUtils.runOrPost(new ChatRemovalTask(chatQueue, ids));
            IServiceMessageManager mgr = ImContextHelper.getMessageService();
            if (mgr != null) {
                long[] idArray = new long[ids.size()];
                for (int i = 0; i < ids.size(); i++) {
                    Long msgId = (Long) ids.get(i);
                    if (msgId != null) {
                        idArray[i] = msgId;
                    } else {
                        // Null ids become 0 so that array positions stay aligned with the list.
                        idArray[i] = 0L;
                    }
                }
                try {
                    mgr.deleteMessages(idArray);
                } catch (Exception e) {
                    // Failures are logged and swallowed; the queued local removal is not undone.
                    YYLog.errorWithThrowable("imsdk-message", "ChatManager#revokeChatMsgs error.", e);
                }
            }
        }
    }
}

package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.service.IServiceMessageManager;

/** Before all chats are deleted: drops every queued upload and revokes every queued send in the message service. */
public final class RevokeAllChatMsgsTask implements Runnable {

    public final ChatManager owner;

    public RevokeAllChatMsgsTask(ChatManager chatManager) {
        this.owner = chatManager;
    }

    @Override
    public final void run() {
        UploadManager2 chatQueue = this.owner.messageQueue;
        chatQueue.uploadingElement = null;
        chatQueue.pendingQueue.clear();
        IServiceMessageManager mgr = ImContextHelper.getMessageService();
        if (mgr != null) {
            try {
                mgr.stop();
            } catch (Exception e) {
                YYLog.errorWithThrowable("imsdk-message", "ChatManager#revokeAllChatMsgs error.", e);
            }
        }
    }
}

/*
 * Re-prepares the chat cache, unless the manager is migrating; in that case it queues a
 * DelayedStateTask built from the manager's uid, db type and db name. Both branches dispatch
 * through ImHandlerUtils, and the cache branch checks that it runs on the IM thread.
 */
package sg.cymeza.voicechat;

public final class ChatCacheRePrepareTask implements Runnable {
    public final ChatManager messageTask;

    public ChatCacheRePrepareTask(ChatManager chatManager) {
        this.messageTask = chatManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatManager chatManager = this.messageTask;
        if (chatManager.migrating) {
            int uid = chatManager.uid;
            int dbType = chatManager.dbType;
            String str = chatManager.dbName;
            // The uid, dbType and dbName are read now and passed in, so later changes to the
            // manager do not reach the queued task.
            ImHandlerUtils.runOrPost(new DelayedStateTask(chatManager, uid, dbType, str));
        } else {
            ChatCache chatCache = chatManager.chatCache;
            ImHandlerUtils.checkImThread();
            YYLog.debug("imsdk-message", "ChatCache#rePrepare, current uid:" + chatCache.uid);
            // A uid of 0 leaves the cache untouched; only a set uid re-runs its init task.
            if (chatCache.uid != 0) {
                YYLog.debug("imsdk-message", "ChatCache#rePrepare, do init task");
                ImHandlerUtils.checkImThread();
                Runnable runnable = chatCache.initTask;
                // The init task is passed to removeTask before it is posted again with post2, and
                // the listener's ChatInitTask is handed to runOrPost in between.
                ImHandlerUtils.removeTask(runnable);
                MarkerInterface23 markerInterface23 = chatCache.listener;
                if (markerInterface23 != null) {
                    GroupChatPersistence groupChatPersistence = (GroupChatPersistence) markerInterface23;
                    ImHandlerUtils.runOrPost(new ChatInitTask(groupChatPersistence));
                }
                ImHandlerUtils.post2(runnable);
            }
        }
    }
}

/*
 * Deferred step that stores a uid, database type and path on a ChatManager. When the message SDK
 * is ready, it then starts a database migration, either through the manager's own delayed task or
 * by calling DatabaseFactory2 directly.
 */
package sg.cymeza.voicechat;

public final class DelayedStateTask implements Runnable {
    public final int dbType;
    public final String path;
    public final ChatManager target;
    public final int uid;

    public DelayedStateTask(ChatManager chatManager, int uid, int dbType, String path) {
        this.target = chatManager;
        this.uid = uid;
        this.dbType = dbType;
        this.path = path;
    }

    @Override
    public final void run() {
        ChatManager chatManager = this.target;
        int uid = this.uid;
        chatManager.uid = uid;
        int dbType = this.dbType;
        chatManager.dbType = dbType;
        String path = this.path;
        chatManager.dbName = path;
        // When the SDK is not ready, only the migrating flag is set; the stored values stay on the
        // manager and nothing is scheduled.
        if (!MessageSdk.isReady()) {
            chatManager.migrating = true;
            return;
        }
        chatManager.migrating = false;
        Runnable runnable = chatManager.timeoutTask;
        ImHandlerUtils.removeTask(runnable);
        // Arms the manager's timeout task for 10 seconds (10 * 1000 ms), removing any pending copy
        // first so at most one is queued.
        ImHandlerUtils.postDelayed2(10 * 1000L, runnable);
        if (!AppContext2.directMode) {
            ImHandlerUtils.removeTask(chatManager.delayedTask);
            // A delay of 0 ms queues delayedTask to run as soon as the handler reaches it, after
            // dropping any pending copy.
            ImHandlerUtils.postDelayed2(0 * 1000L, chatManager.delayedTask);
        } else {
            DatabaseFactory2.migrateToDbType(uid, dbType, path);
        }
        // The timeout armed above is removed again once either branch has finished.
        ImHandlerUtils.removeTask(chatManager.timeoutTask);
    }
}

package sg.cymeza.voicechat;

public final class DelayedStateTask implements Runnable {
    public final int dbType;
    public final String path;
    public final ChatManager target;
    public final int uid;

    public DelayedStateTask(ChatManager chatManager, int i, int i2, String str) {
        this.target = chatManager;
        this.uid = i;
        this.dbType = i2;
        this.path = str;
    }

    @Override
    public final void run() {
        ChatManager chatManager = this.target;
        int i = this.uid;
        chatManager.uid = i;
        int i2 = this.dbType;
        chatManager.dbType = i2;
        String str = this.path;
        chatManager.dbName = str;
        // The target fields are set before this check, so a later retry sees the latest uid,
        // dbType and dbName even when this run stops early with migrating set.
        if (!MessageSdk.isReady()) {
            chatManager.migrating = true;
            return;
        }
        chatManager.migrating = false;
        Runnable runnable = chatManager.timeoutTask;
        ImHandlerUtils.removeTask(runnable);
        // The timeout is re-armed for 10 s, then cancelled again before run returns.
        ImHandlerUtils.postDelayed2(10 * 1000L, runnable);
        if (!AppContext2.directMode) {
            ImHandlerUtils.removeTask(chatManager.delayedTask);
            ImHandlerUtils.postDelayed2(0 * 1000L, chatManager.delayedTask);
        } else {
            DatabaseFactory2.migrateToDbType(i, i2, str);
        }
        ImHandlerUtils.removeTask(chatManager.timeoutTask);
    }
}

package sg.cymeza.voicechat;

/**
 * Points the IM message store at uid (the provider's "update uid" command): the chat cache takes
 * the uid and, with reload, reads its chats from that user's database again.
 */
public final class DbUpdateTask implements Runnable {
    public final ChatManager chatManager;
    public final int uid;
    public final String deviceId;
    public final boolean reload;

    public DbUpdateTask(ChatManager chatManager, int uid, String deviceId, boolean reload) {
        this.chatManager = chatManager;
        this.uid = uid;
        this.deviceId = deviceId;
        this.reload = reload;
    }

    @Override
    public final void run() {
        ImLog.info("imsdk-message", "update uid:" + uid + ", deviceId:" + deviceId + ", reload:" + reload);
        chatManager.chatCache.setCurrentUid(uid, reload);
    }
}

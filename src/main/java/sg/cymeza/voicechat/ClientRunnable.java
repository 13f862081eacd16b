package sg.cymeza.voicechat;

public final class ClientRunnable implements Runnable {
    public final GroupChatManager owner;

    public ClientRunnable(GroupChatManager groupChatManager) {
        this.owner = groupChatManager;
    }

    /**
     * Clears the pending group cache first, then tells the group chat listeners the group list changed, in that order.
     */
    @Override // java.lang.Runnable
    public final void run() {
        GroupInfoStore groupChatCache = this.owner.groupInfoCache;
        // getClass() here acts only as a null check: a null cache throws NullPointerException
        // before anything runs.
        groupChatCache.getClass();
        ImHandlerUtils.checkImThread();
        if (groupChatCache.pendingCache != null) {
            groupChatCache.pendingCache = null;
        }
        GroupChatListenerManager.SingletonHolder.INSTANCE.onDone();
    }
}

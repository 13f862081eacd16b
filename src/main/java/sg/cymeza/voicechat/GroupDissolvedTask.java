package sg.cymeza.voicechat;

/** A group was dissolved: everything cached about it is dropped and listeners told. */
public final class GroupDissolvedTask implements Runnable {
    public final GroupChatManager manager;
    public final long sessionId;

    public GroupDissolvedTask(GroupChatManager manager, long sessionId) {
        this.manager = manager;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        GroupInfoStore cache = manager.groupInfoCache;
        cache.validGroupIds.remove(Long.valueOf(sessionId));
        cache.removeFlags(sessionId);
        cache.lruCache.entries.remove(sessionId);
        manager.sessionIds.remove(sessionId);
        GroupChatListenerManager.SingletonHolder.INSTANCE.onUid(sessionId);
    }
}

package sg.cymeza.voicechat;

/** The current user was invited into (opType 0) or removed from (opType 1) a group: its cached flags go stale. */
public final class SelfInvitedOrKickedTask implements Runnable {
    public final GroupChatManager manager;
    public final long sessionId;
    public final int opUid;
    public final int opType;

    public SelfInvitedOrKickedTask(GroupChatManager manager, long sessionId, int opUid, int opType) {
        this.manager = manager;
        this.sessionId = sessionId;
        this.opUid = opUid;
        this.opType = opType;
    }

    @Override
    public void run() {
        GroupInfoStore cache = manager.groupInfoCache;
        cache.removeFlags(sessionId);
        if (opType == 1) {
            cache.validGroupIds.remove(Long.valueOf(sessionId));
        }
        GroupChatListenerManager.SingletonHolder.INSTANCE.onCounter(opUid, opType, sessionId);
    }
}

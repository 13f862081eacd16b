package sg.cymeza.voicechat;

import java.util.HashMap;

/** A group's name, image, silence or notice changed (columns in changes): the cached info is dropped, listeners told. */
public final class GroupInfoChangedTask implements Runnable {
    public final GroupChatManager manager;
    public final long sessionId;
    public final int opUid;
    public final HashMap changes;

    public GroupInfoChangedTask(GroupChatManager manager, long sessionId, int opUid, HashMap changes) {
        this.manager = manager;
        this.sessionId = sessionId;
        this.opUid = opUid;
        this.changes = changes;
    }

    @Override
    public void run() {
        manager.groupInfoCache.lruCache.entries.remove(sessionId);
        GroupChatListenerManager.SingletonHolder.INSTANCE.onEvent(opUid, sessionId, changes);
    }
}

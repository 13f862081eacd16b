package sg.cymeza.voicechat;

import java.util.LinkedHashSet;
import java.util.Set;

/** A group the current user belongs to was created: the group list is synced again and listeners told. */
public final class GroupCreatedTask implements Runnable {
    public final GroupChatManager manager;
    public final long sessionId;

    public GroupCreatedTask(GroupChatManager manager, long sessionId) {
        this.manager = manager;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        if (manager.initialized) {
            Set<Integer> groupTypes = new LinkedHashSet<>();
            groupTypes.add(1);
            groupTypes.add(0);
            GroupChatIpcHelper.syncGroupList(groupTypes);
        }
        GroupChatListenerManager.SingletonHolder.INSTANCE.onTimeout(sessionId);
    }
}

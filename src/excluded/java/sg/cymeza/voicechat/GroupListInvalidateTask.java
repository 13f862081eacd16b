package sg.cymeza.voicechat;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GroupListInvalidateTask implements Runnable {
    public final GroupChatManager manager;
    public final long time;

    public GroupListInvalidateTask(GroupChatManager groupChatManager, long j) {
        this.manager = groupChatManager;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GroupChatManager manager = this.manager;
        LogFacade.info("imsdk-group", "GroupChatManager#setGroupListInValid: ");
        ThreadUtils2.runOrPost(new ResetTimerTask(manager));
        if (manager.initialized) {
            // LinkedHashSet keeps insertion order, so the sync receives 1 before 0.
            Set<Integer> set = new LinkedHashSet<>();
            set.add(1);
            set.add(0);
            GroupChatIpcHelper.syncGroupList(set);
        }
        GroupChatListenerManager.SingletonHolder.INSTANCE.onGroupListInvalid(time);
    }
}

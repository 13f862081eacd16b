/*
 * Invalidates one group chat's cached group list. It runs or posts a notify task, invalidates the
 * chat in the manager's store, and requests a reload of group types 1 and 0 when the manager is
 * initialized. Last, it tells the registry listener which chat became invalid.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GroupListInvalidateTask2 implements Runnable {
    public final GroupChatManager manager;
    public final long chatId;

    public GroupListInvalidateTask2(GroupChatManager groupChatManager, long chatId) {
        this.manager = groupChatManager;
        this.chatId = chatId;
    }

    @Override
    public final void run() {
        GroupChatManager manager = this.manager;
        LogFacade.info("imsdk-group", "GroupChatManager#setGroupListInValid: ");
        ThreadUtils2.runOrPost(new GroupListInvalidNotifyTask(manager));
        GroupChatStore store = manager.store;
        long chatId = this.chatId;
        store.invalidate(chatId);
        // Before initialization no reload is requested, but the store invalidation and the
        // listener call still happen.
        if (manager.initialized) {
            // Group types to reload
            Set<Integer> set = new LinkedHashSet<>();
            set.add(1);
            set.add(0);
            GroupListSync.refresh(set);
        }
        GroupChatRegistry.instance.listener.onGroupListInvalid(chatId);
    }
}

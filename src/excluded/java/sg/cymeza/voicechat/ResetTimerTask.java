/*
 * When run, sets publishTimeSecond of the manager's stored group info to 0, reaching through
 * groupInfoStore.groupInfo only at run time.
 */
package sg.cymeza.voicechat;

public final class ResetTimerTask implements Runnable {
    public final GroupChatManager manager;

    public ResetTimerTask(GroupChatManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.groupInfoStore.groupInfo.publishTimeSecond = 0L;
    }
}

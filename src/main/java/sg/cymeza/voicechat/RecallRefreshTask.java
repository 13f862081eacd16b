package sg.cymeza.voicechat;

/** After a recall that asks for it (is_notify_recall = 1), reloads the user's chat list so the recalled message's chat shows its new last message. */
public final class RecallRefreshTask implements Runnable {
    public final ChatManager manager;

    public RecallRefreshTask(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.refreshChats(this.manager.getCurrentUid());
    }
}

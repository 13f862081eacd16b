package sg.cymeza.voicechat;

/** Fires after the long delay of {@link StatsManager#scheduleSend}: every buffered event goes out. */
public final class DeferredSendTask implements Runnable {
    public final StatsManager manager;

    public DeferredSendTask(StatsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.sendAllCached();
    }
}

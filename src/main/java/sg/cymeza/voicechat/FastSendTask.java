package sg.cymeza.voicechat;

/** Fires after the short (fast mode) delay of {@link StatsManager#scheduleSend}: every buffered event goes out. */
public final class FastSendTask implements Runnable {
    public final StatsManager manager;

    public FastSendTask(StatsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.sendAllCached();
    }
}

package sg.cymeza.voicechat;

/** Runs when the app comes to the foreground: sending is switched on again and the buffered events go out. */
public final class ClearCacheRunnable implements Runnable {
    public final HamoStatisManager manager;

    public ClearCacheRunnable(HamoStatisManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        StatisSenderRegistry.setSendingEnabled(AppContext2.getContext(), true);
        StatsManager config = this.manager.sdkConfig;
        if (config != null && config.context != null) {
            config.sendAllCached();
        }
    }
}

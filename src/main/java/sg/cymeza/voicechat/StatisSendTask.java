/*
 * Initialises the stats mmap cache, then, if an app context exists, attaches the reporter's
 * handler and sends the cached events.
 */
package sg.cymeza.voicechat;

public final class StatisSendTask implements Runnable {

    public StatisSendTask(HamoStatisReporter holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // init runs before the context check, so it still happens when sending is skipped.
        BasicStatMmapCache.getInstance().init();
        if (AppContext2.getContext() == null) {
            DeviceIdStore.logWarn("HamoStatisSDK", "checkSendBeforeInitCachedEvents context==null");
            return;
        }
        BasicStatMmapCache.getInstance().attachHandler(holder.mmapHandler);
        BasicStatMmapCache.getInstance().sendCachedEvents();
    }

    public final HamoStatisReporter holder;
}

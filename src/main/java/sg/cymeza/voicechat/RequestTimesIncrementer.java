/*
 * Runnable that, holding the manager's lock, increments stats.mRequestTimes, logs the new count
 * and calls notifyStatsChanged, so the update and the notification happen as one locked step.
 */
package sg.cymeza.voicechat;

public final class RequestTimesIncrementer implements Runnable {

    public final ChannelEventSink manager;

    public RequestTimesIncrementer(ChannelEventSink manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        synchronized (this.manager.lock) {
            this.manager.stats.mRequestTimes++;

            LogFacade.verbose("ConnStatManager",
                    "addRequestTimes:" + this.manager.stats.mRequestTimes);
            ChannelEventSink.notifyStatsChanged(this.manager);
        }
    }
}

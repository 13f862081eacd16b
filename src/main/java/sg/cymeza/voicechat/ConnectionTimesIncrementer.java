/*
 * Adds one to the owner's connect-times counter, logs the new count and calls notifyStatsChanged,
 * all under the owner's lock so concurrent increments are not lost.
 */
package sg.cymeza.voicechat;

public final class ConnectionTimesIncrementer implements Runnable {
    public final ChannelEventSink owner;

    public ConnectionTimesIncrementer(ChannelEventSink manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            this.owner.stats.mConnectTimes++;
            LogFacade.verbose("ConnStatManager", "addConnectionTimes:" + this.owner.stats.mConnectTimes);
            ChannelEventSink.notifyStatsChanged(this.owner);
        }
    }
}

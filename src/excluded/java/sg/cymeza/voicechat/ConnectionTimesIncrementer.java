package sg.cymeza.voicechat;

public final class ConnectionTimesIncrementer implements Runnable {
    public final ConnStatManager owner;

    public ConnectionTimesIncrementer(ConnStatManager manager) {
        this.owner = manager;
    }

    @Override
    public final void run() {
        // Count, log and stat update happen under one lock, so the stat never sees a half-applied
        // increment.
        synchronized (this.owner.lock) {
            this.owner.connStat.mConnectTimes++;
            LogFacade.verbose("ConnStatManager", "addConnectionTimes:" + this.owner.connStat.mConnectTimes);
            ConnStatManager.updateStat(this.owner);
        }
    }
}

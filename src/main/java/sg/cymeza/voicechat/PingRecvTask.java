package sg.cymeza.voicechat;

/**
 * Records a ping's answer on the monitor's thread: the pending ping of that seq is marked answered
 * (state 3) with its round-trip time, for the next report.
 */
public final class PingRecvTask implements Runnable {
    public final PingStateMonitor monitor;
    public final boolean activePing;
    public final int seq;
    public final long rtt;

    public PingRecvTask(PingStateMonitor monitor, boolean activePing, int seq, long rtt) {
        this.monitor = monitor;
        this.activePing = activePing;
        this.seq = seq;
        this.rtt = rtt;
    }

    @Override
    public void run() {
        PingStateMonitor.PingItem item = monitor.getPendingPings().get(seq);
        if (item == null || item.info == null) {
            LogFacade.info("PingStateMonitor", "ping answered with no pending ping, seq=" + seq + ", active=" + activePing);
            return;
        }
        item.info.state = 3;
        item.info.rtt = rtt;
    }
}

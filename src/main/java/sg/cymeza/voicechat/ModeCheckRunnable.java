/*
 * Runnable that, while holding the PingStateMonitor's lock, looks up getPendingPings for an entry
 * keyed by world, or keyed by -100 when value is false.
 */
package sg.cymeza.voicechat;

public final class ModeCheckRunnable implements Runnable {
    public final PingStateMonitor target;
    public final boolean value;
    public final int world;

    public ModeCheckRunnable(PingStateMonitor pingStateMonitor, boolean value, int world, long time) {
        this.target = pingStateMonitor;
        this.value = value;
        this.world = world;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PingStateMonitor monitor = this.target;
        boolean value = this.value;
        int world = this.world;
        synchronized (monitor) {
            // A false value maps every world to the shared key -100, so (false, 7) and (false, 3)
            // both look up -100.
            int key = !value ? -100 : world;
            if (monitor.getPendingPings().get(key) != null) {
                throw null;
            }
        }
    }
}

/*
 * Delayed task that replays PushDownstreamManager's cached messages at most once.
 */
package sg.cymeza.voicechat;

public final class CacheFlushTask implements Runnable {

    public final PushDownstreamManager owner;

    public CacheFlushTask(PushDownstreamManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (this.owner) {
            // Atomically clears the flag; if it was already false, the cache was handled before
            // and nothing is replayed.
            if (!this.owner.processing.getAndSet(false)) {
                AppLog.info("[receive] >> PushDownstreamManager", "process cached message after 5s. Has processed before.");
            } else {
                this.owner.processCachedMessages();
            }
        }
    }
}

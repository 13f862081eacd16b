/*
 * Runnable that flushes a ChannelEventSink while holding its lock, so the flush cannot interleave
 * with other holders of that lock.
 */
package sg.cymeza.voicechat;

public final class ConnStatFlushTask implements Runnable {
    public final ChannelEventSink manager;

    @Override
    public final void run() {
        synchronized (this.manager.lock) {
            ChannelEventSink.flush(this.manager);
        }
    }

    public ConnStatFlushTask(ChannelEventSink manager) {
        this.manager = manager;
    }
}

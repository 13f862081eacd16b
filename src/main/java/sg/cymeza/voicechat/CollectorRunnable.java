package sg.cymeza.voicechat;

/**
 * Runs one device-info collector on its own thread: start, then stop (where most collect). A collector
 * that finishes later by itself (isAvailable, e.g. the battery one waiting for its broadcast) releases
 * itself; the others are released here.
 */
public final class CollectorRunnable implements Runnable {
    public final BaseSensorTask collector;

    public CollectorRunnable(BaseSensorTask collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        try {
            collector.start();
            collector.stop();
        } catch (Throwable t) {
            collector.put(String.valueOf(t), "error");
        }
        if (!collector.isAvailable()) {
            collector.release();
        }
    }
}

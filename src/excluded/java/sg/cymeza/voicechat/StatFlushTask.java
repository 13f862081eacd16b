package sg.cymeza.voicechat;

/**
 * statTask: report and flush stat units in app.
 */
public final class StatFlushTask implements Runnable {
    public final StatCollector collector;

    /**
     * Stat flushing task.
     */
    public StatFlushTask(StatCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void run() {
        // flushStats resets scheduled first, so this task can be scheduled again.
        StatCollector.flushStats(this.collector);
    }
}

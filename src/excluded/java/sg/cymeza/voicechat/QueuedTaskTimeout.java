/*
 * Delayed task tied to a looper source; when it fires it logs, through the owning
 * MeasurementEngine's tracker, a warning that tasks have stayed queued a long time.
 */
package sg.cymeza.voicechat;

public final class QueuedTaskTimeout extends DelayedTask4 {
    public final MeasurementEngine owner;

    public QueuedTaskTimeout(MeasurementEngine measurementEngine, LooperSource looperSource) {
        super(looperSource);
        owner = measurementEngine;
    }

    @Override
    public final void onExecute() {
        owner.getTracker().logger.warn("Tasks have been queued for a long time");
    }
}

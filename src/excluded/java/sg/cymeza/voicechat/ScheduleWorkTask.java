/*
 * Runnable that logs the work spec's id under WorkTracker.TAG, then passes the spec to the
 * worker's scheduler.
 */
package sg.cymeza.voicechat;

/**
 * Runnable that schedules a unit of work.
 */
public final class ScheduleWorkTask implements Runnable {

    public final WorkTracker mWorker;
    public final WorkSpec mWorkSpec;

    public ScheduleWorkTask(WorkTracker worker, WorkSpec workSpec) {
        mWorker = worker;
        mWorkSpec = workSpec;
    }

    @Override
    public void run() {
        TagLogger.getInstance().debug(WorkTracker.TAG, "Scheduling work " + mWorkSpec.id);
        mWorker.scheduler.schedule(mWorkSpec);
    }
}

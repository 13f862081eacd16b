/*
 * Runnable that wraps its CameraSession and timestamp in a TimeoutTask when run and hands it to
 * the session's executor, so the timeout work runs there rather than on the calling thread.
 */
package sg.cymeza.voicechat;

public final class ScheduleTask implements Runnable {
    public final long timestamp;
    public final CameraSession manager;

    public ScheduleTask(CameraSession cameraSession, long callTs) {
        this.manager = cameraSession;
        this.timestamp = callTs;
    }

    @Override
    public final void run() {
        CameraSession manager = this.manager;
        TimeoutTask timeoutTask = new TimeoutTask(manager, timestamp);
        manager.executor.execute(timeoutTask);
    }
}

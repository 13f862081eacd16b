/*
 * When run, builds a TimeoutCheckRunnable for the owner and delay and submits it to the owner's
 * executor, instead of running that check on the calling thread.
 */
package sg.cymeza.voicechat;

public final class TaskDispatcher2 implements Runnable {
    public final CameraSession owner;
    public final long delayMillis;

    public TaskDispatcher2(CameraSession owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        CameraSession cameraSession = owner;
        TimeoutCheckRunnable timeoutRunnable = new TimeoutCheckRunnable(cameraSession, delayMillis);
        cameraSession.executor.execute(timeoutRunnable);
    }
}

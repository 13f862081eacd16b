/*
 * Timer task that tells the touch monitor to unregister its sensors when it fires.
 */
package sg.cymeza.voicechat;

import java.util.TimerTask;

public final class ForwardingTimerTask extends TimerTask {
    public final TouchMonitor touchMonitor;

    public ForwardingTimerTask(TouchMonitor touchMonitor) {
        this.touchMonitor = touchMonitor;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Runs on the Timer's background thread, not on the main thread.
        this.touchMonitor.unregisterSensors();
    }
}

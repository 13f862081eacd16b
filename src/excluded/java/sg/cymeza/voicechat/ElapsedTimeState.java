/*
 * A delayed task that checks it runs on the worker thread and passes the current elapsed realtime
 * to the TimeTracker, with both flags false.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class ElapsedTimeState extends DelayedTask4 {
    public final TimeTracker presenter;

    public ElapsedTimeState(TimeTracker presenter, MeasurementService service) {
        super(service);
        this.presenter = presenter;
    }

    @Override
    public final void onExecute() {
        TimeTracker presenter = this.presenter;
        presenter.component.checkOnWorkerThread();
        ContextComponent component = presenter.component;

        long time = SystemClock.elapsedRealtime();

        presenter.update(time, false, false);
        TimeRecorder timer = ((MeasurementService) component.delegate).getTimeRecorder();
        // The clock is read again here, so the recorded time comes after the update has finished.
        timer.recordTime(SystemClock.elapsedRealtime());
    }
}

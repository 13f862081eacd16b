/*
 * A measurement component that builds its start tracker, stop tracker and client callback around
 * itself, and reports that it needs no initialization step.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

public final class MainLooperController extends MeasurementComponent {
    public MainLooperHandler handler;
    public boolean enabled = true;
    public final SessionTracker startTask = new SessionTracker(this);
    public final TimeTracker stopTask = new TimeTracker(this);
    public final SavePasswordClientCallback clientCallback = new SavePasswordClientCallback(this);

    public MainLooperController(MeasurementService service) {
        super(service);
    }

    @Override
    public final boolean requiresInitialization() {
        return false;
    }

    public final void ensureHandler() {
        this.checkState();

        // The main-looper handler is created on the first call only, after checkState; later calls
        // reuse it.
        if (this.handler == null) {
            this.handler = new MainLooperHandler(Looper.getMainLooper());
        }
    }

}

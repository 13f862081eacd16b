/*
 * Applies a session timeout through the held component. run() stores timeoutMs in the
 * sessionTimeout preference first, then logs the value at info level, so the log line always
 * follows the stored change.
 */
package sg.cymeza.voicechat;

public final class SessionTimeoutTask2 implements Runnable {
    public final com.google.android.gms.measurement.internal.u measurementService;
    public final long timeoutMs;

    public SessionTimeoutTask2(com.google.android.gms.measurement.internal.u measurementService, long timeoutMs) {
        this.measurementService = measurementService;
        this.timeoutMs = timeoutMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ContextComponent component = this.measurementService;
        component.getPreferences().sessionTimeout.setValue(this.timeoutMs);
        component.getLogger().infoLogger.log(Long.valueOf(this.timeoutMs), "Session timeout duration set");
    }
}

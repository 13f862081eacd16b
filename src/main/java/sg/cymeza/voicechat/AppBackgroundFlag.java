/*
 * Exposes as a readiness check the boolean flag measurement.lifecycle.app_in_background_parameter,
 * default false. The static initializer builds a NotificationConfig over the measurement package
 * URI, creates two other lifecycle entries with it, and keeps only this one flag.
 */
package sg.cymeza.voicechat;

public final class AppBackgroundFlag implements ReadyCheck {
    public static final BooleanFlag appInBackgroundParam;

    static {
        NotificationConfig flagHelper = new NotificationConfig(null, UriFactory.buildUri("com.google.android.gms.measurement"), "", "", true, false, true, false, null);
        flagHelper.createLongEvent(0, "measurement.id.lifecycle.app_in_background_parameter");
        flagHelper.createFlagEvent("measurement.lifecycle.app_backgrounded_tracking", true);
        appInBackgroundParam = flagHelper.createFlagEvent("measurement.lifecycle.app_in_background_parameter", false);
    }

    @Override // sg.cymeza.voicechat.ReadyCheck
    public final boolean isReady() {
        // get() yields an Object, so the value is cast to Boolean and unboxed.
        return ((Boolean) appInBackgroundParam.get()).booleanValue();
    }
}

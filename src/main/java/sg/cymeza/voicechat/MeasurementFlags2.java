/*
 * Exposes one boolean flag, created in a static block through a NotificationConfig for the
 * measurement content URI with a default of true; isEnabled returns that flag's current value.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class MeasurementFlags2 implements SettingsValue {
    public static final BooleanFlag sessionsFlag;

    static {
        Uri uri = UriFactory.contentUriFor("com.google.android.gms.measurement");
        NotificationConfig notificationConfig = new NotificationConfig(null, uri, "", "", true, false, true, false, null);
        sessionsFlag = notificationConfig.createFlagEvent("measurement.client.sessions.check_on_reset_and_enable2", true);
        // This flag and the next are created through the same config, but their results are not
        // kept.
        notificationConfig.createFlagEvent("measurement.client.sessions.check_on_startup", true);
        notificationConfig.createFlagEvent("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) sessionsFlag.get()).booleanValue();
    }
}

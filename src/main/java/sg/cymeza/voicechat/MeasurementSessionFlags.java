/*
 * Exposes a single boolean flag, measurement.sessionid.enable_client_session_id, under the
 * measurement content Uri.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class MeasurementSessionFlags implements ClientSessionIdFlags {
    public static final BooleanFlag clientSessionIdFlag;

    static {
        // Built once when the class loads; isEnabled reads the flag's current value on every call.
        Uri uri = UriFactory.create("com.google.android.gms.measurement");
        clientSessionIdFlag = new NotificationConfig(null, uri, "", "", true, false, true, false, null).createFlagEvent("measurement.sessionid.enable_client_session_id", true);
    }

    @Override
    public final boolean isEnabled() {
        // get returns an Object, which must be a Boolean here.
        return ((Boolean) clientSessionIdFlag.get()).booleanValue();
    }
}

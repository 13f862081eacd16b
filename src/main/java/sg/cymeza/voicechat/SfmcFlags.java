/*
 * Exposes two boolean flags, measurement.sfmc.client and measurement.sfmc.service, both defaulting
 * to true. They are created once in the static block from a NotificationConfig bound to the
 * measurement content provider URI, and the getters unbox each flag's current value.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class SfmcFlags implements SfmcFlagSource {
    public static final BooleanFlag clientFlag;
    public static final BooleanFlag serviceFlag;

    @Override
    public final boolean isServiceEnabled() {
        return (Boolean)serviceFlag.get();
    }

    @Override
    public final boolean isClientEnabled() {
        return (Boolean)clientFlag.get();
    }

    static {
        Uri uri = UriFactory.getContentProviderUri("com.google.android.gms.measurement");
        NotificationConfig config = new NotificationConfig(null, uri, "", "", true, false, true, false, null);
        clientFlag = config.createFlag("measurement.sfmc.client", true);
        serviceFlag = config.createFlag("measurement.sfmc.service", true);
    }
}

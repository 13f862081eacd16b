/*
 * Reports whether a measurement logging flag is on. The flag is created once, with its name and
 * true, against the measurement content provider, then read on every isActive call.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class MeasurementLogFlag
        implements Enableable {
    public static final BooleanFlag FLAG;

    static {
        Uri uri = UriFactory.getContentProviderUri("com.google.android.gms.measurement");
        FLAG = new NotificationConfig(null, uri, "", "", true, false, true, false, null).createFlagEvent("measurement.collection.log_event_and_bundle_v2", true);
    }

    @Override
    public final boolean isActive() {
        Boolean value = (Boolean) FLAG.getValue();
        return value;
    }
}

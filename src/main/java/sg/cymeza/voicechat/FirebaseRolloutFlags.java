/*
 * Availability check backed by one static boolean flag, which is created once at class load for
 * the measurement package URI with a default of true.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class FirebaseRolloutFlags implements Availability {
    public static final BooleanFlag ROLLOUT_FLAG;

    static {
        Uri uri = UriFactory.forPackage("com.google.android.gms.measurement");
        ROLLOUT_FLAG = new NotificationConfig(null, uri, "", "", true, false, true, false, null).createFlagEvent("measurement.client.firebase_feature_rollout.v1.enable", true);
    }

    @Override
    public final boolean isAvailable() {
        // The cast result is unboxed, so a null from get would throw NullPointerException.
        return (Boolean) ROLLOUT_FLAG.get();
    }
}

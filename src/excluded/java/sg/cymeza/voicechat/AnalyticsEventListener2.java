/*
 * Forwards a string-and-bundle callback to the measurement client as an "auto" event stamped with
 * the current wall-clock time, and rejects any call whose first string is non-empty with an
 * IllegalStateException.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsEventListener2 implements StringBundleCallback {
    public final com.google.android.gms.measurement.internal.u measurementClient;

    public AnalyticsEventListener2(com.google.android.gms.measurement.internal.u uVar) {
        this.measurementClient = uVar;
    }

    @Override
    public final void onStringBundle(String str, String str2, Bundle bundle) {
        if (!TextUtils.isEmpty(str)) {

            ((MeasurementService) this.measurementClient.z).getClass();

            throw new IllegalStateException("Unexpected call on client side");
        }

        ((GuestPkLayoutResolver) this.measurementClient.z()).getClass();

        // Only the second string and the bundle reach F. The first string is used only for the
        // emptiness check.
        this.measurementClient.F("auto", str2, bundle, true, true, System.currentTimeMillis());
    }
}

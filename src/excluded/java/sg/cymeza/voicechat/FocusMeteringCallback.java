/*
 * Stores the autofocus metering regions on the shared Camera3AHelper, then moves its status to 2
 * when the focus type is 2 and to 1 otherwise.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.MeteringRectangle;

public final class FocusMeteringCallback implements ModuleMarker {
    public final Camera3AHelper helper;

    public FocusMeteringCallback(Camera3AHelper helper) {
        this.helper = helper;
    }

    public final void onFocusMetering(int afState, MeteringRectangle[] afMeteringRegion) {
        Camera3AHelper helper = this.helper;
        helper.meteringRegions = afMeteringRegion;
        Logger5.debug("HEAFAEHelper", "onFocusMetering type:" + afState + ", mStatus:" + Camera3AHelper.Status.describe(helper.status));
        // Any other value, including 0 or a negative one, maps to status 1.
        if (afState == 2) {
            helper.updateStatus(2);
        } else {
            helper.updateStatus(1);
        }
    }
}

/*
 * Constraint controller for work specs whose required network type is METERED. hasConstraint
 * selects those specs, and isValueMet evaluates a NetworkState passed in as a plain Object.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import androidx.work.NetworkType;

public final class MeteredNetworkController extends ConstraintController {
    public static final String TAG = TagLogger.createTag("NetworkMeteredCtrlr");

    public MeteredNetworkController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isValueMet(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Below API 26 only connectivity is checked: a disconnected state returns true and a
        // connected one returns false. The unsupported case is logged on every call.
        if (Build.VERSION.SDK_INT < 26) {
            TagLogger.getInstance().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            if (!networkState.connected) {
                return true;
            }
            return false;
        } else if (networkState.connected && networkState.metered) {
            return false;
        } else {
            return true;
        }
    }
}

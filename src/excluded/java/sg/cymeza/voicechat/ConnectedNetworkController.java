/*
 * Decides whether work needing a connected network must wait. Only specs whose required network
 * type is CONNECTED carry this constraint, and the tracked network state is read to judge it.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import androidx.work.NetworkType;

public final class ConnectedNetworkController extends ConstraintController {
    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        // From API 26 on, a network that is connected but not validated still counts as
        // constrained. Older releases check connectivity alone.
        if (Build.VERSION.SDK_INT >= 26) {
            return !state.isConnected || !state.isValidated;
        } else {
            return !state.isConnected;
        }
    }

    public ConnectedNetworkController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }
}

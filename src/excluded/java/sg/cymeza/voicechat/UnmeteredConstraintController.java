/*
 * Constraint controller that holds back work needing an unmetered network while the network is
 * disconnected or metered.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import androidx.work.NetworkType;

public final class UnmeteredConstraintController extends ConstraintController {
    public UnmeteredConstraintController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        return !networkState.isConnected || networkState.isMetered;
    }

    @Override
    public final boolean matchesItem(WorkSpec workSpec) {
        NetworkType networkType = workSpec.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED work matches only on API 30 and above; on older versions it falls
        // outside this controller.
        return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED);
    }
}

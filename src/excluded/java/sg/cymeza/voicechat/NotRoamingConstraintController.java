/*
 * Work-constraint controller for jobs whose required network type is NOT_ROAMING; it evaluates
 * network status snapshots from its tracker. meetsCriteria returns true when the network fails the
 * constraint. Below API 24 that means disconnected; from API 24 on, it means disconnected or
 * roaming.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import androidx.work.NetworkType;

/**
 * A {@link BaseConstraintController} for the {@link
 * NetworkType#NOT_ROAMING} network type.
 */
public final class NotRoamingConstraintController extends BaseConstraintController {

    public static final String TAG = TagLogger.createTag("NetworkNotRoamingCtrlr");

    public NotRoamingConstraintController(ConstraintStateTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean matchesItem(WorkRequestSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean meetsCriteria(Object state) {
        NetworkStatus networkState = (NetworkStatus) state;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            TagLogger.getInstance().debug(TAG, "Not-roaming network constraint is not supported before API 24, "
                    + "only checking for connected state.", new Throwable[0]);
            // Roaming is not checked at this API level, so a connected roaming network passes.
            return !networkState.isConnected;
        } else {
            return !(networkState.isConnected && networkState.isNotRoaming);
        }
    }
}

/*
 * Runnable that charges one failed request to the per-uri unit of the manager's current tracker,
 * creating and registering the unit on first use and doing nothing when no tracker is set.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat;

import android.util.SparseArray;

import sg.cymeza.voicechat.ErrorCodeNames;
import sg.cymeza.voicechat.LogFacade;

/** Counts a failed request for the given uri in the current stat tracker. */
public final class MarkReqFailedTask implements Runnable {
    public final ProtoStatManager tracker;
    public final int uri;

    public MarkReqFailedTask(ProtoStatManager tracker, int uri) {
        this.tracker = tracker;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ProtoStatTracker currentTracker = this.tracker.currentTracker;
        if (currentTracker != null) {
            int uri = this.uri;
            SparseArray<ProtoStatTracker.ProtoUnit> sparseArray = currentTracker.protoUnits;
            ProtoStatTracker.ProtoUnit protoUnit = sparseArray.get(uri);
            if (protoUnit == null) {
                protoUnit = new ProtoStatTracker.ProtoUnit();
                this.tracker.currentTracker.putUnit(uri, protoUnit);
            }
            int count = protoUnit.count;
            // The count saturates at 255: a unit at 254 moves to 255, and one already at 255 stays
            // there.
            if (count < 255) {
                protoUnit.count = count + 1;
            }
            // Logged at warn level, with the uri turned into a readable name by ErrorCodeNames.
            LogFacade.warn("marksend", new StringBuilder("markReqFailed:").append(ErrorCodeNames.getErrorName(uri)).toString());
        }
    }
}

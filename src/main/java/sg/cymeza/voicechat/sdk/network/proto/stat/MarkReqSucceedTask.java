/*
 * Runnable that adds one response time to the per-uri unit of the manager's current tracker; with
 * no current tracker it does nothing. A missing unit is created and registered before the time is
 * added, so the first success for a uri still counts.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat;

import android.util.SparseArray;

import sg.cymeza.voicechat.ErrorCodeNames;
import sg.cymeza.voicechat.LogFacade;

/** Records a successful request and its response time for the given uri in the current stat tracker. */
public final class MarkReqSucceedTask implements Runnable {
    public final ProtoStatManager tracker;
    public final int uri;
    public final int timeCost;

    public MarkReqSucceedTask(ProtoStatManager tracker, int uri, int timeCost) {
        this.tracker = tracker;
        this.uri = uri;
        this.timeCost = timeCost;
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
            // timeCost is passed on unchanged and also printed after the arrow in the info log, as
            // in "markReqSucceed:<name> -> 120".
            int i = this.timeCost;
            protoUnit.addRespTime(i);
            LogFacade.info("marksend", new StringBuilder("markReqSucceed:").append(ErrorCodeNames.getErrorName(uri)).append(" -> ").append(i).toString());
        }
    }
}

/*
 * Reports device ID events as deferred statistics under one event ID, with field event set to 2
 * for a reset and 1 for a score. Each call is also logged under the DeviceIdInitTask tag.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;

public final class DeviceIdCallback
    implements DeviceId.Callback {

    public final void reportResetReason(int reason) {
        HashMap map = new HashMap();
        map.put("event", "2");
        map.put("reason", String.valueOf(reason));
        HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("0301040", map);
        LogFacade.error("DeviceIdInitTask", "onResetDevId: " + reason);
    }

    public final void reportScore(int score) {
        // A score of exactly 100 sends no event, but it is still logged.
        if (score != 100) {
            HashMap map = new HashMap();
            map.put("event", "1");
            map.put("score", String.valueOf(score));
            HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("0301040", map);
        }
        LogFacade.error("DeviceIdInitTask", "onGetScore: " + score);
    }
}

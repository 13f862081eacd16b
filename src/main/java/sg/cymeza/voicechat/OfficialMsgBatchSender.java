/*
 * A result listener that, for a result of zero or more, saves each entry of the map as an official
 * id with its last message id. A negative result saves nothing.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sg.dalvadex.live.imchat.officialmsg.OfficialMsgManager;

public final class OfficialMsgBatchSender implements IntResultListener {
    public final OfficialMsgManager officialMsgManager;
    public final Map countMap;

    public OfficialMsgBatchSender(OfficialMsgManager officialMsgManager, HashMap countMap) {
        this.officialMsgManager = officialMsgManager;
        this.countMap = countMap;
    }

    @Override
    public final void onResult(int i) {
        if (i > -1) {
            // Keys and values must be Integer: any other type throws ClassCastException, and a
            // null value throws on unboxing.
            for (Map.Entry entry : (Set<Map.Entry>) this.countMap.entrySet()) {
                int officialId = ((Integer) entry.getKey()).intValue();
                int lastMsgId = ((Integer) entry.getValue()).intValue();
                OfficialMsgManager.saveLastMsgId(officialId, lastMsgId);
            }
        }
    }
}

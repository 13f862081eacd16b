/*
 * Callback interface with five methods: batch reports of interval lists, counters, events with
 * detail maps, timeouts and uid notices.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;

public interface MediaEventListener2 {
    void onBatchReport(long uid, int networkType, List<Integer> intervals, int batchIndex);

    void onCounter(int categoryType, int eventType, long extra);

    void onEvent(int categoryType, long eventType, Map eventDetails);

    void onTimeout(long uid);

    void onUid(long uid);
}

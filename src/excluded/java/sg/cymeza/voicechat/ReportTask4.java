/*
 * Runnable that sends a map id and a success value as a deferred statistics event, and does
 * nothing when AnalyticsReporter.tracker is null.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

public final class ReportTask4 implements Runnable {
    public final String mapId;
    public final int success;

    public ReportTask4(String mapId, int success) {
        this.mapId = mapId;
        this.success = success;
    }

    @Override
    public final void run() {
        String mapId = this.mapId;
        int success = this.success;
        if (AnalyticsReporter.tracker != null) {
            // A NoClassDefFoundError is swallowed, so the event is then dropped without notice.
            try {
                HashMap<String, String> map = new HashMap<>();
                // A null or empty id is sent as an empty string, so the map never holds null. The
                // success value goes as its decimal text, so 1 becomes "1".
                if (TextUtils.isEmpty(mapId)) {
                    mapId = "";
                }
                map.put("mapId", mapId);
                map.put("succ", String.valueOf(success));
                ((PopularListImagePrefetcher) AnalyticsReporter.tracker).getClass();
                HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("0501011002", map);
            } catch (NoClassDefFoundError unused) {
            }
        }
    }
}

/*
 * Reports an mmap error, made up of a map id, a code and a message, as an analytics event when
 * run. It does nothing while AnalyticsReporter.tracker is null. Only the first report for each map
 * id gets past the check on the shared seenIds set. A NoClassDefFoundError raised while reporting
 * is swallowed.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

public final class MmapErrorReporter implements Runnable {
    public final int code;
    public final String errorMessage;
    public final String mapId;

    public MmapErrorReporter(String mapId, int code, String errorMessage) {
        this.mapId = mapId;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        String id = this.mapId;
        int errorCode = this.code;
        String error = this.errorMessage;
        if (AnalyticsReporter.tracker != null) {
            // The deduplication key is the map id followed by "error_mmap".
            String key = StringConcat.concat(new StringBuilder(), id, "error_mmap");
            // Set.add returns false when the key is already present, so later errors for the same
            // id are dropped.
            if (AnalyticsReporter.seenIds.add(key)) {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // An empty or null id and an empty or null message are replaced with empty
                    // strings, so the event map never holds null values.
                    if (TextUtils.isEmpty(id)) {
                        id = "";
                    }
                    hashMap.put("mapId", id);
                    hashMap.put("code", String.valueOf(errorCode));
                    if (TextUtils.isEmpty(error)) {
                        error = "";
                    }
                    hashMap.put("error", error);
                    ((StatTracker) AnalyticsReporter.tracker).getClass();
                    ((EventReportService.Holder) null).reporter.reportEventDefer("050101110", hashMap);
                } catch (NoClassDefFoundError ignored) {
                }
            }
        }
    }
}

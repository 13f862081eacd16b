/*
 * Static entry points for analytics. reportEvent sends a timing event with the fixed id
 * "050101108" through the HamoStatisManager singleton, and reportStatTagged delegates to
 * StatReporter.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AnalyticsReporter {
    public static final Set<String> seenIds = Collections.synchronizedSet(new HashSet<>());
    public static MarkerInterface18 tracker;

    public static void reportEvent(long durationMillis, String streamId) {
        // No event is sent until tracker has been set, though tracker is not otherwise used here.
        if (tracker != null) {
            try {
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("time", String.valueOf(durationMillis));
                // A null or empty streamId becomes "", so the map never holds null.
                attributes.put("mapId", TextUtils.isEmpty(streamId) ? "" : streamId);
                // A NoClassDefFoundError thrown here is caught and ignored, so the event is
                // dropped without reaching the caller.
                HamoStatisManager.SingletonHolder.INSTANCE.reportEvent("050101108", attributes);
            } catch (NoClassDefFoundError e) {
            }
        }
    }

    /** Reports the stat under eventId with a log tag; the same report as StatReporter.reportStatTagged. */
    public static void reportStatTagged(StatsReporter3 reporter, String eventId, String tag) {
        StatReporter.reportStatTagged(reporter, eventId, tag);
    }
}

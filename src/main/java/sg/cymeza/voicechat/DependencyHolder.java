/*
 * Routes report and log events to a static EventReporter2. While that field is null, each call
 * only writes an Android warning and the event is dropped.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.Map;

public final class DependencyHolder {
    private static final String DHN = "DependencyHolder";

    /**
     * Each method copies this into a local before the null check, so a concurrent reset to null
     * cannot cause a NullPointerException between the check and the call.
     */
    public static EventReporter2 dependency;

    public static void report(String reportTag, Map<String, String> extraParams) {
        EventReporter2 eventReporter2 = dependency;
        if (eventReporter2 == null) {
            Log.w(DHN, "report " + reportTag + " with no instance");
        } else {
            eventReporter2.reportWithParams(reportTag, extraParams);
        }
    }

    public static void log(String event, String value) {
        EventReporter2 eventReporter2 = dependency;
        if (eventReporter2 == null) {
            Log.w(DHN, TextConcat.join("log ", event, " : ", value, " with no instance").toString());
        } else {
            eventReporter2.report(event, value);
        }
    }
}

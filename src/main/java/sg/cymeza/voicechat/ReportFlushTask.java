/*
 * Sends the reporter's pending events as one event whose page_list parameter is the JSON array
 * text, then starts a fresh array.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import org.json.JSONArray;

public final class ReportFlushTask implements Runnable {

    public final HamoStatisManager reporter;

    public ReportFlushTask(HamoStatisManager reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        HamoStatisManager reporter = this.reporter;
        // An empty array sends nothing, so "[]" is never reported.
        if (reporter.pendingEvents.length() > 0) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page_list", reporter.pendingEvents.toString());
            reporter.reportEvent("010107001", paramsMap);
            // Replaced only after reportEvent returns, so events added in between are cleared with
            // the sent batch.
            reporter.pendingEvents = new JSONArray();
        }
    }
}

/*
 * Runnable that records a pause. It schedules the DAU scheduler's close task on the main handler
 * 30 seconds later and stores the pause time. Unless blastLimit is 48 or 85, it also stamps the
 * pending log entry with an end time, appends it to pendingEvents and saves the whole list through
 * AppSupportUtils.
 */
package sg.cymeza.voicechat;

import org.json.JSONException;
import org.json.JSONObject;

public final class EndTimeRecorder implements Runnable {
    public final HamoStatisManager recorder;

    public EndTimeRecorder(HamoStatisManager hamoStatisManager) {
        this.recorder = hamoStatisManager;
    }

    @Override
    public final void run() {
        HamoStatisManager.DauScheduler duaTracker = recorder.dauScheduler;
        if (duaTracker != null) {
            recorder.mainHandler.postDelayed(duaTracker.closeNowTask, 30000L);
        }
        recorder.pauseTime = System.currentTimeMillis();
        int flags = BlastGiftHelper.blastLimit;
        if (flags != 48 && flags != 85) {
            long nowTime = System.currentTimeMillis();
            JSONObject logExtra = recorder.logExtra;
            if (logExtra != null) {
                try {
                    logExtra.put("end_time", nowTime);
                    recorder.pendingEvents.put(recorder.logExtra);
                    AppSupportUtils.saveUseTimeInfo(AppContext2.getContext(), recorder.pendingEvents.toString());
                } catch (JSONException e) {
                }
                // logExtra is cleared even when the JSON put fails, so the same entry cannot be
                // appended again on a later run.
                recorder.logExtra = null;
            }
        }
    }
}

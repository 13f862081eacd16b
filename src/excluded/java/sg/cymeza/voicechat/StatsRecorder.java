/*
 * Recorder whose synchronized method forwards events to its own EventLog.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class StatsRecorder
{

    public final EventLog eventLog;

    public static StatsRecorder sInstance = null;


    public StatsRecorder() {
        SystemClock.elapsedRealtime();
        eventLog = new EventLog();
    }

    /**
     * 记录事件
     */
    public synchronized void recordEvent(int eventId, int level, long currentTime)
    {
        // EventLog.record takes the level before the event id, so the arguments are reordered
        // here.
        eventLog.record(level, eventId, currentTime);
    }
}

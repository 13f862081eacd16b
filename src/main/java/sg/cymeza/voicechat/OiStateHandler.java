/*
 * Callbacks for tracking an AnrParams state: start, elapsed time, the report decision and stop.
 */
package sg.cymeza.voicechat;

public interface OiStateHandler {
    void onStart(AnrParams params);

    long getElapsed(AnrParams anrParams);

    boolean shouldReport(AnrParams anrParams);

    void onStop(AnrParams anrParams);
}

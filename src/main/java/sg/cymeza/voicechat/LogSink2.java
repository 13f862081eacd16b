/*
 * Log sink contract: one call for leveled messages, one for leveled errors.
 */
package sg.cymeza.voicechat;

public interface LogSink2 {
    void logInfo(int level, String tag, String encoded);

    void logError(int level, String tag, Throwable error);
}

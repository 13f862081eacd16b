/*
 * A logging sink with one method per level: verbose, error, info and warning.
 */
package sg.cymeza.voicechat;

public interface ChannelLogger {
    void logVerbose(String msg);

    void logError(String msg);

    void logInfo(String msg);

    void logWarning(String msg);
}

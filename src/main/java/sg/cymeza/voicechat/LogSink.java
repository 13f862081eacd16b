/*
 * Declares a logging sink with tag-and-message calls for error, trace, debug, info and verbose,
 * two calls that also take a Throwable, and flush.
 */
package sg.cymeza.voicechat;

public interface LogSink {
    void error(String tag, String message);
    void warnException(String tag, String message, Throwable t);
    void trace(String tag, String message);
    void debugException(String tag, String message, Throwable t);
    void debug(String tag, String message);
    void info(String tag, String message);
    void verbose(String tag, String message);
    void flush();
}

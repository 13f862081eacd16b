/*
 * Abstract sink for tagged messages at five severities, plus Level, which returns an int level.
 */
package sg.cymeza.voicechat.protox;

/** A logger. */
public abstract class Logger {

    public abstract void LogI(String tag, String msg);

    public abstract void LogD(String tag, String msg);

    public abstract void LogE(String tag, String msg);

    public abstract void LogW(String tag, String msg);

    public abstract void LogV(String tag, String msg);

    public abstract int Level();
}

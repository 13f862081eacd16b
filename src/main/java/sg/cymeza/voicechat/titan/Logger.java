/*
 * Abstract log sink given to Titan.globalInitialize: Level reports a level, and one method per
 * severity, from verbose to error, takes a tag and message.
 */
package sg.cymeza.voicechat.titan;

public abstract class Logger {
    public abstract int Level();

    public abstract void LogV(String tag, String message);

    public abstract void LogD(String tag, String message);

    public abstract void LogI(String tag, String message);

    public abstract void LogW(String tag, String message);

    public abstract void LogE(String tag, String message);
}

/*
 * Declares five logging hooks, LogD, LogE, LogI, LogV and LogW, each taking a tag and a message.
 */
package sg.cymeza.voicechat.overwall.config;

public abstract class LoggerProvider {


    public abstract void LogD(String tag, String message);


    public abstract void LogE(String tag, String message);


    public abstract void LogI(String tag, String message);


    public abstract void LogV(String tag, String message);


    public abstract void LogW(String tag, String message);
}

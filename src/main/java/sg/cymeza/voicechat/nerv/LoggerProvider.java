/*
 * Abstract logging sink with error, info and warning methods, each taking a tag and message text.
 */
package sg.cymeza.voicechat.nerv;

public abstract class LoggerProvider {

    public abstract void LogE(String tag, String content);

    public abstract void LogI(String tag, String content);

    public abstract void LogW(String tag, String content);
}

/*
 * Logging sink: one method per level, verbose to error, each with a module tag and message; Level
 * returns an int level.
 */
package sg.cymeza.voicechat.proxy;

public abstract class Logger {


    public abstract int Level();


    public abstract void LogV(String module, String log);


    public abstract void LogD(String module, String log);


    public abstract void LogI(String module, String log);


    public abstract void LogW(String module, String log);


    public abstract void LogE(String module, String log);
}

/*
 * Logging sink with a level query and one method per severity, each taking a tag and a message.
 */
package sg.brisarex.ipv6kit;

public abstract class Logger
{
    public abstract int Level();

    public abstract void LogD(String TAG,String msg);

    public abstract void LogE(String TAG,String msg);

    public abstract void LogI(String TAG,String msg);

    public abstract void LogV(String TAG,String msg);

    public abstract void LogW(String TAG,String msg);
}

/*
 * BootStatTask, when run, records how long has passed since startTime. It then reads the pending
 * messages of the current thread's Looper queue by reflection, looking for the first message whose
 * what code is in a fixed set. If one is found, its code and how overdue it is are stored. The
 * stat is then dispatched to the ApplicationBootPlugin, if that plugin is registered with Apm.
 */
package sg.cymeza.voicechat;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Field;

import sg.cymeza.voicechat.apm.plugins.applicationboot.ApplicationBootStat;

public final class BootStatTask
    implements Runnable
{
    public final long startTime;

    public BootStatTask(long l)
    {
        startTime = l;
    }

    @Override
    public final void run()
    {
        ApplicationBootStat applicationbootstat = new ApplicationBootStat();
        // startTime must come from SystemClock.elapsedRealtime. For example, a startTime of 5000
        // and a current time of 5800 give 800 ms.
        applicationbootstat.setTime(SystemClock.elapsedRealtime() - startTime);
        Message message = null;
        try
        {
            Field messagesField = Class.forName("android.os.MessageQueue").getDeclaredField("mMessages");
            messagesField.setAccessible(true);
            // Reads the queue head. If run on a thread without a Looper, or if reflection fails,
            // the exception is caught and message stays null, so the loop is skipped.
            message = (Message)messagesField.get(Looper.myQueue());
        }
        catch (Exception exception)
        {
            // queue not readable: no message details are recorded
        }
        // walk the pending messages up to the first one with a boot-related 'what' code
        Message bootMessage = null;
        while (message != null)
        {
            int what = message.what;
            if (what == 100 || what == 159 || what == 114 || what == 121 || what == 113)
            {
                bootMessage = message;
                break;
            }
            try
            {
                // Looks up the private next link on each step. Any failure ends the walk with no
                // match.
                Field nextField = Class.forName("android.os.Message").getDeclaredField("next");
                nextField.setAccessible(true);
                message = (Message)nextField.get(message);
            }
            catch (Exception exception)
            {
                message = null;
            }
        }
        if (bootMessage != null)
        {
            applicationbootstat.setWhat(bootMessage.what);
            // getWhen shares uptimeMillis's time base. A message due at 1000 and read at 1250
            // records 250 ms of delay.
            applicationbootstat.setMsgDelayTime(SystemClock.uptimeMillis() - bootMessage.getWhen());
        }
        ApplicationBootPlugin plugin = Apm.Companion.getInstance().getPlugin(ApplicationBootPlugin.class);
        // If no plugin is registered, the stat is built but discarded.
        if (plugin != null)
        {
            Apm.Companion.getInstance().getDispatcher().dispatch(plugin, applicationbootstat);
        }
    }
}

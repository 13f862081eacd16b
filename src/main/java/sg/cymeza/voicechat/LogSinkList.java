package sg.cymeza.voicechat;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sinks a log call fans out to. Levels follow android.util.Log: 2 verbose, 3 debug, 4 info,
 * 5 warn, 6 error.
 */
public final class LogSinkList {
    public final List<FLogger> sinks = new CopyOnWriteArrayList<>();

    /**
     * Appends the throwable's stack trace to the message on a new line; a null throwable leaves
     * the message as it is.
     */
    public static String formatMessage(String msg, Throwable th) {
        if (th == null) {
            return msg;
        }
        return msg + '\n' + Log.getStackTraceString(th);
    }

    /**
     * Writes to every sink and returns the sum of what the sinks report.
     */
    public int log(int level, String tag, String msg, Throwable th) {
        String text = formatMessage(msg, th);
        int written = 0;
        for (FLogger sink : sinks) {
            switch (level) {
                case 2:
                    written += sink.verbose(tag, text);
                    break;
                case 3:
                    written += sink.debug(tag, text);
                    break;
                case 4:
                    written += sink.info(tag, text);
                    break;
                case 5:
                    written += sink.warn(tag, text);
                    break;
                default:
                    written += sink.error(tag, text);
                    break;
            }
        }
        return written;
    }
}

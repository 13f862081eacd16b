package androidx.core.app;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RuntimeException built only through wrap. wrap copies the cause's message, or "empty" when it
 * has none, and puts synthetic stack frames in front of the real ones. The first frame records
 * whether the thread is the main looper's thread, and then one frame follows for each string in
 * list.
 */
public class LiveStartupException extends RuntimeException {
    private LiveStartupException() {
    }

    private LiveStartupException(String message) {
        super(message);
    }

    private LiveStartupException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public static LiveStartupException wrap(Throwable throwable, Thread thread, List<String> list) {
        String msg = throwable.getMessage();
        if (msg == null) {
            msg = "empty";
        }
        try {
            LiveStartupException exception = new LiveStartupException(msg, throwable);
            List<StackTraceElement> stackList = new ArrayList<>();
            // For a crash on the main thread, this frame reads class "isMain#" and method "true".
            stackList.add(new StackTraceElement("isMain#", String.valueOf(thread == Looper.getMainLooper().getThread()), "#", 0));
            for (String s : list) {
                stackList.add(new StackTraceElement(s, "#", "#", 0));
            }
            // The real frames come from the point where wrap created the exception, appended after
            // the synthetic ones.
            Collections.addAll(stackList, exception.getStackTrace());
            StackTraceElement[] array = new StackTraceElement[stackList.size()];
            stackList.toArray(array);
            exception.setStackTrace(array);
            return exception;
        } catch (Throwable e) {
            Log.e("LiveStartupException", "wrap", e);
            return new LiveStartupException(msg, throwable);
        }
    }
}

/*
 * Uncaught exception handler that examines the root cause of each crash before passing it on. A
 * main-thread NullPointerException whose message mentions Resources kills the process, unless a
 * pending main-looper message found by reflection satisfies ResourcesMessageMatcher. A main-thread
 * IllegalStateException about an already finished broadcast keeps the main thread looping.
 * Everything else, including a matched Resources case, goes to the stored handler wrapped in
 * LiveStartupException, and HandlerCache keeps the reflected handler, queue and field between
 * crashes.
 */
package sg.cymeza.voicechat;

import android.app.ActivityThread;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;

import androidx.core.app.LiveStartupException;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class StartupCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        ArrayList<String> constraints = new ArrayList<>();


        Throwable rootCause = e;
        // Follows getCause to the innermost throwable; only that root cause is tested below.
        while (rootCause.getCause() != null) {
            rootCause = rootCause.getCause();
        }
        resourcesCheck:
        {
            if (t == Looper.getMainLooper().getThread() && rootCause instanceof NullPointerException) {
                String message = rootCause.getMessage();
                if (message != null && message.contains("android.content.res.Resources")) {
                    // This marker is added only in the Resources case and is passed to the wrapped
                    // exception as a constraint.
                    constraints.add("*** *** *** *** ***");
                    ResourcesMessageMatcher matcher = new ResourcesMessageMatcher(constraints);

                    // The process is killed unless a pending main-thread message matches.
                    queueScan:
                    {
                        // ActivityThread's mH handler is fetched only once. If that fails it stays
                        // null, the scan is skipped and the process is killed.
                        if (HandlerCache.handler == null) {
                            try {
                                ActivityThread activityThread = ActivityThread.currentActivityThread();
                                Field declaredField = ActivityThread.class.getDeclaredField("mH");

                                declaredField.setAccessible(true);
                                HandlerCache.handler = (Handler) declaredField.get(activityThread);
                            } catch (Exception handlerError) {
                            }
                        }

                        if (HandlerCache.handler == null) {
                            break queueScan;
                        }
                        // From API 23 the queue comes from the public Looper.getQueue and is
                        // refreshed on each call. Earlier versions read it once through a
                        // reflected field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            HandlerCache.queue = HandlerCache.handler.getLooper().getQueue();
                        } else if (HandlerCache.queue == null) {
                            try {

                                Field queueField = Class.forName("android.os.Handler").getDeclaredField("sQueue");
                                queueField.setAccessible(true);
                                HandlerCache.queue = (MessageQueue) queueField.get(HandlerCache.handler);
                            } catch (Exception queueError) {



                            }
                        }

                        if (HandlerCache.queue != null) {
                            try {
                                Field messagesField = Class.forName("android.os.MessageQueue").getDeclaredField("mMessages");
                                messagesField.setAccessible(true);
                                Message msgList = (Message) messagesField.get(HandlerCache.queue);

                                // Each pass moves to the next message before applying the matcher.
                                // Reaching the end of the chain, or failing to read next, ends the
                                // scan without a match.
                                do {
                                    if (msgList == null) {
                                        break queueScan;
                                    }
                                    try {
                                        if (HandlerCache.nextField == null) {
                                            HandlerCache.nextField = Class.forName("android.os.Message").getDeclaredField("next");
                                            HandlerCache.nextField.setAccessible(true);
                                        }

                                        msgList = (Message) HandlerCache.nextField.get(msgList);
                                    } catch (Exception nextError) {

                                        msgList = null;

                                    }
                                } while (!matcher.apply(msgList));

                                // A match skips the kill and continues to the later checks and
                                // delegation.
                                break resourcesCheck;
                            } catch (Exception scanError) {
                            }
                        }
                    }

                    Log.e("StartupUncaughtException", "resources was null, die...");

                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            }
        }

        if (t == Looper.getMainLooper().getThread() && rootCause instanceof IllegalStateException) {
            String msg = rootCause.getMessage();
            if (msg != null && msg.contains("Broadcast already finished")) {
                // Re-enters the main looper whenever it returns, so the main thread keeps handling
                // messages instead of ending with this exception.
                while (true) {
                    Looper.loop();
                }
            }
        }

        // With no stored handler, the exception is dropped here.
        if (UncaughtHandlerHolder.uncaughtExceptionHandler != null) {
            LiveStartupException exception = LiveStartupException.wrap(e, t, constraints);
            UncaughtHandlerHolder.uncaughtExceptionHandler.uncaughtException(t, exception);
        }
    }

    /** The main thread's handler, its message queue and Message.next, looked up once by reflection. */
    public static final class HandlerCache {
        public static Handler handler;
        public static MessageQueue queue;
        public static Field nextField;
    }
}

package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Task executor implementation using Android Handlers.
 * Provides methods to post tasks to a worker thread,
 * and supports swapping the handler returned by {@link #getHandler()}.
 */
public final class HandlerExecutor4 implements TaskExecutor2 {

    /**
     * Guards overrideHandler so that a swap made on one thread is seen by getHandler on another.
     */
    public static final Object handlerLock = new Object();
    public static Handler overrideHandler;

    /**
     * Replaces the handler returned by {@link #getHandler()}.
     *
     * @param handler new handler to use, or null to restore default
     */
    public static void setOverrideHandler(ThreadHandlers.NamedHandler handler) {
        synchronized (handlerLock) {
            overrideHandler = handler;
        }
    }

    @Override
    public final Handler getHandler() {
        synchronized (handlerLock) {
            Handler override = overrideHandler;
            if (override != null) {
                return override;
            }
        }
        // Read outside the lock because workerHandler is final and set during class
        // initialization.
        return Handlers.workerHandler;
    }

    /**
     * post and postDelayed always use the worker handler and ignore any override set above.
     */
    @Override
    public final void post(Runnable task) {
        Handlers.workerHandler.post(task);
    }

    @Override
    public final void postDelayed(long delayMillis, Runnable runnable) {
        Handlers.workerHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Internal holder for pre-created handler instances.
     */
    public static final class Handlers {
        public static final Handler workerHandler;
        public static final Handler lowPriorityHandler;

        static {
            // Both threads start when Handlers is first initialized, and nothing here ever quits
            // them.
            HandlerThread workerThread = new HandlerThread("titan-sdk worker thread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());

            HandlerThread lowThread = new HandlerThread("titan-sdk low thread");
            lowThread.start();
            lowPriorityHandler = new Handler(lowThread.getLooper());
        }
    }
}

package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadPools {
    public static final ThreadPools INSTANCE;
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public final MainThreadExecutor mainThreadExecutor;

    // Executor that runs tasks on the main thread
    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // Create a new Handler using the main Looper and post the runnable
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    static {
        // Create an instance of ThreadPools in the static initializer
        INSTANCE = new ThreadPools();

        // Read once at class load. With 8 processors, core size is 9 and max size is 17.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (availableProcessors * 2) + 1;
    }

    public ThreadPools() {
        this.mainThreadExecutor = new MainThreadExecutor();
    }
}

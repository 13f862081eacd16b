/*
 * Offers two ways to run work: mainExecutor posts each runnable to a Handler on the main looper,
 * and executeSerially hands runnables to a SerialExecutor built over the executor given to the
 * constructor.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements SafeExecutor {
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread built this
     * object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SerialExecutor serialExecutor;
    public final Executor mainExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            MainThreadExecutor2.this.mainHandler.post(runnable);
        }
    };

    public MainThreadExecutor2(Executor executor) {
        this.serialExecutor = new SerialExecutor(executor);
    }

    public final void executeSerially(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }
}

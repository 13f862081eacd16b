/*
 * Executor that runs each submitted task later on the main thread by posting it to a LooperHandler
 * bound to the main Looper.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final LooperHandler handler;

    public MainThreadExecutor() {
        LooperHandler handler = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}

/*
 * Executor that hands each runnable to a LooperHandler built on the Looper given at construction;
 * execute only posts the task and never runs it inline.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class HandlerExecutor3 implements Executor {
    public final LooperHandler handler;

    public HandlerExecutor3(Looper looper) {
        this.handler = new LooperHandler(looper);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}

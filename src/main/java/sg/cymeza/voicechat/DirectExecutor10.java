/*
 * Executor that runs each task immediately on the calling thread, so any exception the task throws
 * reaches the caller of execute.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class DirectExecutor10 implements Executor {
    public static final DirectExecutor10 DIRECT = new DirectExecutor10();

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}

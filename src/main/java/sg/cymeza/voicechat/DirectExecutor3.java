/*
 * Runs each task synchronously on the calling thread, so execute returns only after the task
 * finishes and any exception reaches the caller.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class DirectExecutor3
        implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}

/*
 * Executor that runs each task right away on the calling thread, before execute returns, so a
 * task's exception reaches the caller.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class DirectExecutor6 implements Executor {
    public static final DirectExecutor6 INSTANCE = new DirectExecutor6();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}

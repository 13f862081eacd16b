/*
 * Executor that runs each task at once on the calling thread, shared through INSTANCE.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class DirectExecutor11 implements Executor {
    public static final DirectExecutor11 INSTANCE = new DirectExecutor11();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}

/*
 * Executor that runs each command at once on the calling thread, so any exception reaches the
 * caller.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class DirectExecutor9 implements Executor {
    public static volatile DirectExecutor9 INSTANCE;

    @Override
    public final void execute(Runnable command) {
        // Run the command immediately
        command.run();
    }
}

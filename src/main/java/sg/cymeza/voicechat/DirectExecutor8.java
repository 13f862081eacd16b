/*
 * Executor that runs each command immediately on the calling thread, shared through one INSTANCE.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class DirectExecutor8 implements Executor {
    public static final DirectExecutor8 INSTANCE = new DirectExecutor8();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}

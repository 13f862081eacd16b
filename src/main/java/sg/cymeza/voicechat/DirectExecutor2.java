package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread. The kind number only tells which caller made it;
 * every kind runs tasks the same way.
 */
public final class DirectExecutor2 implements Executor {
    public final int kind;
    private final DirectExecutor3 direct = new DirectExecutor3();

    public DirectExecutor2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        direct.execute(runnable);
    }
}

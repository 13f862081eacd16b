package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class DirectExecutor4 implements Executor {
    private final DirectExecutor3 direct = new DirectExecutor3();

    @Override
    public void execute(Runnable runnable) {
        direct.execute(runnable);
    }
}

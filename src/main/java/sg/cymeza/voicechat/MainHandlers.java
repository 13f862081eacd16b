package sg.cymeza.voicechat;

import android.os.Handler;

import kotlin.Unit;

/** Static access to the main-thread handler of {@link MainThreadRunner}. */
public final class MainHandlers {
    private MainHandlers() {
    }

    public static Handler getHandler() {
        return MainThreadRunner.INSTANCE.getHandler();
    }

    /** Runs the task at once on the main thread, or posts it there from other threads. */
    public static void runOnMainThread(Runnable task) {
        MainThreadRunner.INSTANCE.runOnMainThread(() -> {
            task.run();
            return Unit.INSTANCE;
        });
    }
}

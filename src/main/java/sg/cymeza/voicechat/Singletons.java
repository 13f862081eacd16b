package sg.cymeza.voicechat;

/** Shared executors: one that runs tasks on the calling thread and one bound to the main looper. */
public final class Singletons {
    private static volatile MainThreadExecutor3 mainExecutor;

    private Singletons() {
    }

    public static DirectExecutor9 getRegistry() {
        DirectExecutor9 executor = DirectExecutor9.INSTANCE;
        if (executor == null) {
            synchronized (Singletons.class) {
                executor = DirectExecutor9.INSTANCE;
                if (executor == null) {
                    executor = new DirectExecutor9();
                    DirectExecutor9.INSTANCE = executor;
                }
            }
        }
        return executor;
    }

    public static MainThreadExecutor3 getMainHandlerHolder() {
        MainThreadExecutor3 executor = mainExecutor;
        if (executor == null) {
            synchronized (Singletons.class) {
                executor = mainExecutor;
                if (executor == null) {
                    executor = new MainThreadExecutor3();
                    mainExecutor = executor;
                }
            }
        }
        return executor;
    }
}

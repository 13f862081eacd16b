package sg.cymeza.voicechat;

import java.util.concurrent.Executors;

/**
 * Provider that wraps a new single-thread executor on each call.
 */
public final class SingleThreadExecutorProvider implements Module {

    public static final class Holder {
        public static final SingleThreadExecutorProvider INSTANCE = new SingleThreadExecutorProvider();
    }

    @Override
    public final Object get() {
        return new WrappedExecutor(Executors.newSingleThreadExecutor());
    }
}

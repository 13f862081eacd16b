/*
 * Wraps a Runnable as a Callable that runs it and always returns null.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable {
    public final Runnable runnable;
    public CallableAdapter(Runnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public final Object call() {
        this.runnable.run();
        return null;
    }
}

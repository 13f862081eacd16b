/*
 * Runs each command by posting it to the wrapped Handler, so commands run on that Handler's looper
 * thread in posting order.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        Objects.requireNonNull(command);
        // post returns false when the looper is quitting, and the command is then rejected instead
        // of silently dropped.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}

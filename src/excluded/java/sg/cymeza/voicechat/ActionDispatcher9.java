/*
 * Runnable that, when run, calls resume on the stored continuation, passing the stored
 * HandlerMainDispatcher and Kotlin's Unit.INSTANCE as the result, so a posted task can continue
 * that continuation.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public final class ActionDispatcher9 implements Runnable {

    public final SuspendContinuation target;

    public final HandlerMainDispatcher argument;

    public ActionDispatcher9(SuspendContinuationImpl target, HandlerMainDispatcher argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        final HandlerMainDispatcher argument = this.argument;
        final Unit result = Unit.INSTANCE;
        final SuspendContinuation target = this.target;
        target.resume(argument, result);
    }
}

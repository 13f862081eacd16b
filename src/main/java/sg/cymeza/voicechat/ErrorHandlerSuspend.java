/*
 * A suspend lambda that takes three arguments. Each invoke creates a fresh instance tied to the
 * passed continuation, stores the throwable on that instance and runs invokeSuspend at once, so
 * the error from one call never sits on the shared instance.
 */
package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorHandlerSuspend extends SuspendLambda implements SuspendFunction3 {
    public Throwable error;
    public final Function0<Unit> block;

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        Throwable cause = (Throwable) throwable;
        Continuation completion = (Continuation) continuation;
        ErrorHandlerSuspend handler = new ErrorHandlerSuspend(block, completion);
        handler.error = cause;
        return handler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result carries a failure. invoke passes Unit.INSTANCE, which carries
        // none.
        ResultKt.throwOnFailure(result);
        // the block only runs when the flow completed without an error
        if (this.error == null) {
            Function0<Unit> block = this.block;
            if (block != null) {
                block.invoke();
            }
        }
        return Unit.INSTANCE;
    }

    public ErrorHandlerSuspend(Function0<Unit> block, Continuation<? super ErrorHandlerSuspend> continuation) {
        // Arity 3 matches the three parameters that invoke receives.
        super(3, (Continuation) continuation);
        this.block = block;
    }
}

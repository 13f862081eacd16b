package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Base of the state-machine continuations: runs invokeSuspend and hands its outcome up the chain. */
public abstract class CompletionContinuation implements CoroutineCallback<Object> {
    public final CoroutineCallback<Object> completion;

    public CompletionContinuation(CoroutineCallback<Object> completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    protected void releaseIntercepted() {
    }

    public CoroutineCallback<Object> create(Object receiver, CoroutineCallback<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public CoroutineCallback<Object> create(CoroutineCallback<?> completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    @Override
    public final void resumeWith(Object result) {
        CompletionContinuation current = this;
        Object param = result;
        while (true) {
            CoroutineCallback<Object> next = current.completion;
            if (next == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable e) {
                outcome = ResultKt.createFailure(e);
            }
            current.releaseIntercepted();
            if (next instanceof CompletionContinuation) {
                current = (CompletionContinuation) next;
                param = outcome;
            } else {
                next.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}

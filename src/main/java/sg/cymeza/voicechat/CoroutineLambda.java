package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Base of the hand-written suspend lambdas of a given arity: runs invokeSuspend on resume and hands the outcome to its completion. */
public abstract class CoroutineLambda implements CoroutineCallback<Unit> {
    private final int arity;
    public final CoroutineCallback<Object> completion;

    @SuppressWarnings("unchecked")
    public CoroutineLambda(int arity, CoroutineCallback<?> completion) {
        this.arity = arity;
        this.completion = (CoroutineCallback<Object>) completion;
    }

    public CoroutineLambda(int arity) {
        this(arity, null);
    }

    public int getArity() {
        return arity;
    }

    public abstract Object invokeSuspend(Object result);

    /** A fresh instance bound to the value and completion; lambdas that take a value override it. */
    public CoroutineCallback<Unit> create(Object value, CoroutineCallback<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}

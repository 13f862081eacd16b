package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Collector that hands every emitted value to a suspend action, in order. The action runs in the
 * emitter's coroutine: it may suspend, and its result or failure resumes the emit call.
 */
public final class LifecycleCollectorAdapter6<T> implements SuspendingEmitter<T> {
    public final Function2<T, Continuation<? super Unit>, Object> action;

    @SuppressWarnings("unchecked")
    public LifecycleCollectorAdapter6(Object action) {
        this.action = (Function2<T, Continuation<? super Unit>, Object>) action;
    }

    @Override
    public Object emit(T value, CoroutineCallback<? super Unit> coroutine) {
        return action.invoke(value, new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return coroutine.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                coroutine.resumeWith(result);
            }
        });
    }
}

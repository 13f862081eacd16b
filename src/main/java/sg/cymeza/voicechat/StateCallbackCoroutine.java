/*
 * Single-step coroutine body that passes a stored state to a callback. invoke builds a fresh copy
 * through create, bound to the given continuation, and runs invokeSuspend on it at once.
 * invokeSuspend rethrows a failed result, calls the callback with the boxed state and finishes
 * with Unit without suspending.
 */
package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<Integer, Unit> callback;
    public final int state;

    public StateCallbackCoroutine(Function1<? super Integer, Unit> callback, int state, Continuation<? super StateCallbackCoroutine> flowCollector) {
        // Arity 2 matches the receiver-plus-continuation shape of Function2.
        super(2, (Continuation) flowCollector);
        this.callback = (Function1<Integer, Unit>) callback;
        this.state = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If obj carries a failure, its exception is thrown here and the callback never runs.
        ResultKt.throwOnFailure(obj);
        this.callback.invoke(new Integer(this.state));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a new instance, so this object keeps no per-run state and can be invoked again.
        final StateCallbackCoroutine coroutine = (StateCallbackCoroutine) (Continuation) create((CoroutineScope) obj, (Continuation) obj2);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Copies only callback and state; completion is the one passed in.
        StateCallbackCoroutine coroutine = new StateCallbackCoroutine(this.callback, this.state, (Continuation) completion);
        return (Continuation) coroutine;
    }
}

/*
 * Kotlin suspend lambda of arity two that hands an int index to a callback. invoke reads the first
 * argument as a Number, builds a fresh instance through create with that value as index, and then
 * runs the body at once, which never suspends. Example: invoke(7L, c) stores index 7 and calls
 * callback with Integer 7.
 */
package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexCallbackContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public int index;
    public final Function1<Integer, Unit> callback;

    public IndexCallbackContinuation(final Function1<? super Integer, Unit> callback, final kotlin.coroutines.Continuation<? super IndexCallbackContinuation> onNextListener) {
        super(2, (kotlin.coroutines.Continuation)onNextListener);
        this.callback = (Function1<Integer, Unit>)callback;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume before the callback runs.
        ResultKt.throwOnFailure(result);
        int index = this.index;
        Integer boxed = new Integer(index);
        callback.invoke(boxed);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object listener) {
        // A non-Number first argument throws ClassCastException, and a long outside int range is
        // narrowed by intValue.
        return ((IndexCallbackContinuation) (Object) this.create(((Number) value).intValue(), (kotlin.coroutines.Continuation)listener)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> listener) {
        IndexCallbackContinuation continuation = new IndexCallbackContinuation(this.callback, (kotlin.coroutines.Continuation) listener);
        continuation.index = ((Number) value).intValue();
        return (kotlin.coroutines.Continuation) continuation;

    }
}

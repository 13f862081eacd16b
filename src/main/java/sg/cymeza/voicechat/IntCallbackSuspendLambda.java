/*
 * Suspend lambda that, when run, calls the stored int callback with the value 2 and then completes
 * with Unit. It never suspends, so a call through invoke finishes at once.
 */
package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntCallbackSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<Integer, Unit> callback;

    public IntCallbackSuspendLambda(Function1<? super Integer, Unit> callback, kotlin.coroutines.Continuation<? super IntCallbackSuspendLambda> completion) {
        // The arity 2 matches the Function2 interface: an input value plus the completion
        // continuation.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result holds a failure, it is rethrown here and the callback is not
        // called.
        ResultKt.throwOnFailure(result);

        Integer state = new Integer(2);
        this.callback.invoke(state);

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        // Each invoke builds a fresh instance through create and runs its body straight away with
        // Unit as the result, so separate calls share no state except the callback.
        return ((IntCallbackSuspendLambda) (Object) this.create(o, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        IntCallbackSuspendLambda IntCallbackSuspendLambda = new IntCallbackSuspendLambda(this.callback, (kotlin.coroutines.Continuation) completion);
        return (kotlin.coroutines.Continuation) IntCallbackSuspendLambda;
    }

}

package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntCallbackSuspendLambda extends CoroutineLambda implements Function2 {
    public final Function1<Integer, Unit> callback;

    public IntCallbackSuspendLambda(Function1<? super Integer, Unit> callback, CoroutineCallback<? super IntCallbackSuspendLambda> completion) {
        super(2, (CoroutineCallback) completion);
        this.callback = (Function1<Integer, Unit>) callback;
    }

    /**
     * Never suspends. A failed result is rethrown first; otherwise the callback gets the value 2
     * and the lambda completes with Unit.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        Integer state = new Integer(2);
        this.callback.invoke(state);

        return Unit.INSTANCE;
    }

    /**
     * Each call builds a fresh instance through create and runs it at once, with Unit as the
     * resumed result.
     */
    @Override
    public final Object invoke(Object o, Object completion) {
        return ((IntCallbackSuspendLambda) this.create(o, (CoroutineCallback) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The scope value is not kept; the new instance shares only the callback.
     */
    @Override
    public final CoroutineCallback<Unit> create(Object value, CoroutineCallback<?> completion) {
        IntCallbackSuspendLambda IntCallbackSuspendLambda = new IntCallbackSuspendLambda(this.callback, (CoroutineCallback) completion);
        return IntCallbackSuspendLambda;
    }

}

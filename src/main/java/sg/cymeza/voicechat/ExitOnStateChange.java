/*
 * A coroutine step that receives a Boolean and, when it is true, switches the account activity to
 * fragment 6. It is wrapped as a two-argument function whose invoke runs synchronously.
 */
package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.account.PhoneAccountManagerActivity;

public final class ExitOnStateChange extends CoroutineLambda implements Function2 {
    public boolean shouldExit;
    public final PhoneAccountManagerActivity activity;

    public ExitOnStateChange(PhoneAccountManagerActivity activity, CoroutineCallback<? super ExitOnStateChange> completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any action is taken.
        ResultKt.throwOnFailure(result);
        // With false the body does nothing and completes with Unit.
        if (this.shouldExit) {
            this.activity.switchFragment(6, null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxes and reboxes the Boolean, builds a fresh instance through create, and runs it at
        // once.
        return ((ExitOnStateChange) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (CoroutineCallback) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineCallback<Unit> create(Object obj, CoroutineCallback<?> completion) {
        ExitOnStateChange onStateChange = new ExitOnStateChange(this.activity, (CoroutineCallback) completion);
        // Each created instance carries its own flag, so concurrent invocations do not share state
        // through the template object.
        onStateChange.shouldExit = ((Boolean) obj).booleanValue();
        return onStateChange;
    }
}

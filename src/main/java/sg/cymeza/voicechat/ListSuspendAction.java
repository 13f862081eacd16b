/*
 * A coroutine lambda that receives a list and passes it to DailyCheckInManager.showRewardDialog.
 * invoke builds a fresh instance through create, which stores the list, and runs that instance's
 * body at once.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ListSuspendAction extends CoroutineLambda implements Function2 {
    public Object list;

    public ListSuspendAction(int arity, CoroutineCallback completion) {
        super(arity, completion);
    }

    public ListSuspendAction() {
        super(0);
        // This constructor always fails
        throw new NullPointerException();
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before the list is used; the body never suspends and
        // always ends with Unit.
        kotlin.ResultKt.throwOnFailure(result);
        List list = (List) this.list;
        DailyCheckInManager.INSTANCE.getClass();
        DailyCheckInManager.showRewardDialog(list);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object list, Object completion) {
        return ((ListSuspendAction) create((List) list, (CoroutineCallback) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineCallback<Unit> create(Object obj, CoroutineCallback<?> completion) {
        // Each call gets its own instance with arity 2, so a stored list is never shared between
        // invocations.
        ListSuspendAction action = new ListSuspendAction(2, completion);
        action.list = obj;
        return action;
    }
}

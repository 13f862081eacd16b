/*
 * Runs as a coroutine body that removes one user from the member list held by a view model and
 * then publishes the list again. Each call to invoke builds a fresh instance through create and
 * runs it once with Unit as the result.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class RemoveUserInfoContinuation extends SuspendLambda implements Function2 {
    public final MemberListViewModel owner;
    public final UserInfoStruct userInfo;

    public RemoveUserInfoContinuation(MemberListViewModel owner, UserInfoStruct userInfo, Continuation<? super RemoveUserInfoContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
        this.userInfo = userInfo;
    }

    // Removes the user from the current member list and publishes the updated list.
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption result is rethrown before any change is made.
        ResultKt.throwOnFailure(result);
        MemberListViewModel owner = this.owner;
        // The current list is changed in place, so anyone holding a reference to it sees the
        // removal too.
        List list = (List) owner.members.peekValue();
        // A null or empty list is left alone and nothing is emitted.
        if (list != null && !list.isEmpty()) {
            // Removal uses equals and takes out only the first match; if the user is absent, the
            // unchanged list is still emitted.
            list.remove(this.userInfo);
            BaseViewModel.emitValue(owner.members, list);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RemoveUserInfoContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // The new instance reuses the same owner and user, so every launch removes the same entry.
        return (Continuation) new RemoveUserInfoContinuation(this.owner, this.userInfo, (Continuation) continuation);
    }
}

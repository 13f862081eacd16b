/*
 * Coroutine body that replaces the audience adapter's joined-user list with a new list and redraws
 * it. create builds a fresh instance with the same fragment and stores the list in it, and invoke
 * runs that instance at once, so each call works on its own pendingList.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.component.audience.fragment.AudienceListFragment;

public final class AudienceListRefresh extends SuspendLambda implements Function2 {
    public  final  AudienceListFragment fragment;
    public Object pendingList;

    public  AudienceListRefresh(AudienceListFragment fragment, Continuation<? super AudienceListRefresh> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }


    @Override
    public final Object invokeSuspend( final Object result) {
        ResultKt.throwOnFailure(result);

        List users = (List) this.pendingList;

        UserListAdapter3 adapter = this.fragment.adapter;

        // Nothing happens when the fragment has no adapter yet.
        if (adapter != null) {
            ArrayList joinedUsers = adapter.getJoinedUsers();
            // The old entries are cleared even when the new list is null or empty, so such input
            // leaves the list empty.
            joinedUsers.clear();

            if (!FirebaseReporter.isEmptyCollection(users)) {

                joinedUsers.addAll(users);
            }
            adapter.notifyDataSetChanged();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p0) {

        return ((AudienceListRefresh) (Continuation) this.create((List) p1, (Continuation) p0)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {

        AudienceListRefresh refresh = new AudienceListRefresh(this.fragment, (Continuation) completion);
        refresh.pendingList = value;
        return (Continuation) refresh;
    }
}

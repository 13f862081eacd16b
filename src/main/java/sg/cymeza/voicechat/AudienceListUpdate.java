/*
 * Function2 coroutine body that pushes a new audience list into an AudienceListFragment's adapter.
 * invoke builds a fresh instance through create, which stores the list argument in value, and then
 * runs its body at once. The body never suspends and always finishes with Unit.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.component.audience.fragment.AudienceListFragment;

public final class AudienceListUpdate extends SuspendLambda implements Function2 {
    public Object value;
    public final AudienceListFragment fragment;
    public AudienceListUpdate(final AudienceListFragment fragment, final Continuation<? super AudienceListUpdate> onNextListener) {
        super(2, (Continuation) onNextListener);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows when resumed with a failure, before any adapter state is touched.
        ResultKt.throwOnFailure(result);
        List list = (List) value;

        UserListAdapter3 adapter = this.fragment.adapter;
            // With no adapter yet, the update is dropped, not queued.
            if (adapter != null) {
                ArrayList items = adapter.getSelectedIds();
                // Cleared first, so the old entries go even when
                // FirebaseReporter.isEmptyCollection judges the new list empty.
                items.clear();
                if (!FirebaseReporter.isEmptyCollection(list)) {
                    items.addAll(list);
                }

                adapter.notifyDataSetChanged();
            }

            return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object listener) {
        return ((AudienceListUpdate) (Continuation) this.create((List) value, (Continuation) listener)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> listener) {
        AudienceListUpdate update = new AudienceListUpdate(this.fragment, (Continuation) listener);
        update.value = value;
        return (Continuation) update;

    }
}

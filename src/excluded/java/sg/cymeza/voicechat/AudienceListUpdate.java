package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.component.audience.fragment.AudienceListFragment;

public final class AudienceListUpdate extends CoroutineLambda implements Function2 {
    public Object value;
    public final AudienceListFragment fragment;
    public AudienceListUpdate(final AudienceListFragment fragment, final OnNextListener<? super AudienceListUpdate> onNextListener) {
        super(2, (OnNextListener)onNextListener);
        this.fragment = fragment;
    }

    /**
     * Never suspends. Replaces the adapter's selectedIds with the list, then refreshes. An empty
     * list still clears the selection, and a null adapter skips everything.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);
        List list = (List) value;

        AudienceAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                ArrayList items = adapter.selectedIds;
                items.clear();
                if (!IMainActivity.isEmptyCollection(list)) {
                    items.addAll(list);
                }

                adapter.refreshItems();
            }

            return Unit.INSTANCE;
    }

    /**
     * Builds a fresh instance that carries value and runs it at once; this object's own value is
     * not read.
     */
    @Override
    public final Object invoke(Object value, Object listener) {
        return ((AudienceListUpdate) this.create((List) value, (OnNextListener) listener)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final OnNextListener<Unit> create(Object value, OnNextListener<?> listener) {
        AudienceListUpdate update = new AudienceListUpdate(this.fragment, (OnNextListener) listener);
        update.value = value;
        return update;

    }
}

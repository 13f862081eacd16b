/*
 * A coroutine lambda that replaces the users of the fragment's MicListAdapter with a given List
 * and then refreshes the adapter. invoke builds a fresh instance through create, which stores the
 * list in fans, and runs invokeSuspend on that instance. The body completes without suspending and
 * returns Unit.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.component.audience.fragment.FansListFragment;

public final class FansListUpdateContinuation extends CoroutineLambda implements Function2 {
    public Object fans;
    public final FansListFragment fragment;

    public FansListUpdateContinuation(FansListFragment fansListFragment, CoroutineCallback<? super FansListUpdateContinuation> coroutineCallback) {
        super(2, (CoroutineCallback) coroutineCallback);
        this.fragment = fansListFragment;
    }

    @Override
    public final CoroutineCallback<Unit> create(Object fans, CoroutineCallback<?> completion) {
        FansListUpdateContinuation fansListUpdateContinuation = new FansListUpdateContinuation(this.fragment, (CoroutineCallback) completion);
        fansListUpdateContinuation.fans = fans;
        return fansListUpdateContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Casting obj to List means that a non-List argument throws ClassCastException before any
        // adapter work.
        FansListUpdateContinuation fansListUpdateContinuation = (FansListUpdateContinuation) create((List) obj, (CoroutineCallback) completion);
        return fansListUpdateContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke passes Unit here, so this check only rethrows when a failed Result is resumed
        // into the lambda.
        ResultKt.throwOnFailure(result);
        List list = (List) this.fans;
        if (list != null) {
            FansListFragment fansListFragment = this.fragment;
            MicListAdapter micListAdapter = fansListFragment.getAdapter();
            if (micListAdapter != null) {
                ArrayList dataList = micListAdapter.users;
                // Clearing first leaves the adapter with exactly the new list rather than old and
                // new combined.
                dataList.clear();
                if (!FirebaseReporter.isEmptyCollection(list)) {
                    dataList.addAll(list);
                }
                // The refresh runs even when nothing was added, so an empty list shows as cleared.
                micListAdapter.refresh();
            }
        }
        return Unit.INSTANCE;
    }
}

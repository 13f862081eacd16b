/*
 * Data callback that waits for state 2. It then launches StateCallbackCoroutine on a scope built
 * from the IO dispatcher to hand that state to the callback, and unregisters itself through
 * AppUtils3.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateCallbackListener extends NoOpDataCallback {
    public final Function1<Integer, Unit> callback;

    public StateCallbackListener(Function1<? super Integer, Unit> callback) {
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public final void onStateChanged(int state) {
        // 状态为 2 时在协程中回调一次，并移除自身监听
        if (2 == state) {
            kotlinx.coroutines.CoroutineScope createCoroutineContext = CoroutineUtilsKt2.createScope(DispatcherHolder.getIoDispatcher());
            // The coroutine receives state, which is 2 on this path; the null continuation is fine
            // because create binds each run to its own.
            CoroutineBuilders.launchWithDefaults(createCoroutineContext, null, null, new StateCallbackCoroutine(callback, state, null), 3);
            AppUtils3.removeListener(this);
        }
    }
}

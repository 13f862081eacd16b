/*
 * Singleton coroutine dispatcher that ignores the coroutine context and passes each block to the
 * shared scheduler under TaskContexts.shared; its two dispatch methods differ only in the final
 * boolean, false for dispatch and true for dispatchWithCheck.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public final class MainDispatcher extends BaseDispatcher {

    public static final MainDispatcher INSTANCE = new MainDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        SchedulerHolder.instance.scheduler.dispatch(block, TaskContexts.shared, false);
    }

    @Override
    public final void dispatchWithCheck(CoroutineContext context, Runnable block) {
        SchedulerHolder.instance.scheduler.dispatch(block, TaskContexts.shared, true);
    }
}

/*
 * Hands coroutine work to a CoroutineScheduler built from the constructor's idle timeout, pool
 * sizes and name. Both dispatch methods submit the runnable to that one scheduler and ignore the
 * coroutine context.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public class SchedulerTaskDispatcher extends CoroutineCloseable {
    public final CoroutineScheduler scheduler;

    public SchedulerTaskDispatcher(long idleTimeout, int corePoolSize, String schedulerName, int maxPoolSize) {
        scheduler = new CoroutineScheduler(idleTimeout, corePoolSize, schedulerName, maxPoolSize);

    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.x(scheduler,runnable, false, 6);
    }

    @Override
    public final void dispatchWithCheck(CoroutineContext coroutineContext, Runnable runnable) {
        // Differs from dispatch only in the boolean and the int passed to x along with the
        // runnable.
        CoroutineScheduler.x(scheduler,runnable, true, 2);
    }
}

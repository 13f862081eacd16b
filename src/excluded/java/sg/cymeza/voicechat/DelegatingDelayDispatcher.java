/*
 * Base dispatcher that does not schedule timeouts itself but hands each timeout request to the
 * shared default delay instance.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public abstract class DelegatingDelayDispatcher extends BaseDispatcher implements DelayScheduler {
    @Override
    public Releasable invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
        return DefaultDelay.INSTANCE.invokeOnTimeout(timeMillis, runnable, coroutineContext);
    }
}

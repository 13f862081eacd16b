/*
 * Keeps one coroutine scope per Lifecycle in a concurrent cache, building it on first read of
 * lifecycleScope, and ties a Closeable to a lifecycle's ON_DESTROY event. Both paths hand their
 * lifecycle work to MainThreadRunner instead of doing it on the calling thread.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

private val scopeCache: ConcurrentHashMap<Lifecycle, CoroutineScope> = ConcurrentHashMap()

val LifecycleProvider.lifecycleScope: CoroutineScope
    get() {
        val lifecycle = this.lifecycle
        var scope = scopeCache[lifecycle]
        if (scope == null) {
            val job = Job()
            val newScope = BaseViewModel.ScopeCloseable(DispatcherHolder.scope + job)
            // putIfAbsent settles a race between threads that both missed the cache: only the
            // first insert is kept, and the losing thread returns the winner's scope and never
            // registers its own job.
            val existing = scopeCache.putIfAbsent(lifecycle, newScope)
            if (existing != null) return existing
            scope = newScope
            // Only the thread whose scope was stored reaches here, so each cached scope gets these
            // callbacks once.
            job.invokeOnCompletion(LifecycleRemovalCallback(lifecycle))
            MainThreadRunner.runOnMainThread(LifecycleStateCheck(lifecycle, newScope))
        }
        return scope
    }

fun Closeable.bindLifeCycle(lifecycle: Lifecycle) {
    val observer = LifecycleCloseable(
        event = Lifecycle.Event.ON_DESTROY,
        lifecycle = lifecycle,
        action = this
    )

    MainThreadRunner.runOnMainThread(LifecycleObserverRemover(lifecycle, observer))
}

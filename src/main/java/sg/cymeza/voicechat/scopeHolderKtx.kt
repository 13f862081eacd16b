package sg.cymeza.voicechat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.Closeable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** Helpers for [CoroutineScopeHolder]: child scopes, liveness and closing with a lifecycle. */

val CoroutineScopeHolder.hasJob: Boolean
    get() = coroutineContext[Job]?.isActive == true

fun CoroutineScope.lifecycleScopeNamed(name: String): CoroutineScopeHolder =
    CoroutineScopeHolder(coroutineContext + SupervisorJob(coroutineContext[Job]) + CoroutineName(name))

fun Closeable.bindCloseable(lifecycle: Lifecycle) = bindCloseable(this, lifecycle)

@JvmName("bindCloseableTo")
fun bindCloseable(closeable: Closeable, lifecycle: Lifecycle) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        closeable.close()
        return
    }
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            closeable.close()
        }
    })
}

/*
 * Runs a suspend block on a fresh QueuedDispatcher whose task queue is handed to a
 * LifecycleController together with the lifecycle, minState and the caller's Job. The controller
 * is finished however the block ends.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

suspend fun <T> CoroutineScope.whenStateCoroutine(lifecycle: Lifecycle, minState: Lifecycle.State, block: suspend CoroutineScope.() -> T) : T{
    // A scope with no Job in its context fails here with IllegalStateException, before any
    // dispatcher or controller is created.
    val parentJob = this.coroutineContext[Job] ?: throw IllegalStateException("when[State] methods should have a parent job")
    val lifecycleDispatcher = QueuedDispatcher()
    val controller = LifecycleController(lifecycle, minState,lifecycleDispatcher.taskQueue,parentJob)
    return try {
        withContext(lifecycleDispatcher, block)
    } finally {
        // Placed in finally so the controller is finished on a normal return, a thrown exception
        // or a cancellation.
        controller.finish()
    }
}

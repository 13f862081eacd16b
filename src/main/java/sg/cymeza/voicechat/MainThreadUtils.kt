/*
 * Helpers for thread handoff. runOnMainThread reposts itself through ThreadUtils until it runs on
 * the main thread, then launches the block on the IO dispatcher. awaitMainThread suspends until
 * ServiceGlobals reports a bound service.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object MainThreadUtils {

    @JvmStatic
    fun runOnMainThread(block: suspend () -> Unit) {
        if (ThreadUtils.isMainThread()) {
            CoroutineScope(DispatcherHolder.getIoDispatcher()).launch {
                block()
            }
        } else {
            // The reposted call checks the thread again when it runs.
            ThreadUtils.post { runOnMainThread(block) }
        }
    }

    @JvmStatic
    suspend fun awaitMainThread() = suspendCancellableCoroutine<Unit> { cont ->
        val block = {
            cont.resume(Unit)
        }
        // Resumes at once if the service is already bound; otherwise the resume waits in a service
        // callback.
        if (ServiceGlobals.isBound()) {
            block()
        } else {
            ServiceGlobals.addServiceCallback(block)
        }
    }
}

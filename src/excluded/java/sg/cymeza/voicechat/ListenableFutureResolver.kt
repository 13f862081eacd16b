/*
 * Exposes a coroutine Deferred as a CallbackToFutureAdapter future: its completion is passed to
 * the completer through FutureCompletionCallback, and tag becomes the future's debug label.
 */
package sg.cymeza.voicechat

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred

class ListenableFutureResolver(
    deferred: DeferredUserInfo,
    @JvmField val tag: Any?,
) : CallbackToFutureAdapter.Resolver<Any?> {

    @JvmField
    val deferred: Deferred<*> = deferred

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        deferred.invokeOnCompletion(FutureCompletionCallback(completer, deferred))
        return tag
    }
}

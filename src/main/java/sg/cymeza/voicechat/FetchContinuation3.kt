/*
 * Lets a coroutine collect a CollectableFlow by adapting the suspending action and the caller's
 * continuation to its callback-style collect.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun <T> CollectableFlow<T>.collect(action: suspend (value: T) -> Unit) {
    suspendCoroutineUninterceptedOrReturn<Unit> { cont -> collect(LifecycleCollectorAdapter6<T>(action), ContinuationCallbackAdapter(cont)) }
}

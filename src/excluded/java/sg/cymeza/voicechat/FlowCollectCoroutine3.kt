/*
 * Collects the held flow by wrapping the raw collector callback in a LifecycleCollectorAdapter5.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

class FlowCollectCoroutine3(
    private val flow: CollectableFlow<Any>,
    private val collector: (Any?, Continuation<Unit>) -> Unit
) {
    suspend fun collectFlow() {
        flow.collect(LifecycleCollectorAdapter5<Any>(collector))
    }
}

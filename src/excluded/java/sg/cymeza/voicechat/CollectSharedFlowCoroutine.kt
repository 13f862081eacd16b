/*
 * Wraps the suspend collector in a LifecycleCollectorAdapter3 and collects the given flow through
 * that adapter each time doWork is called.
 */
package sg.cymeza.voicechat

class CollectSharedFlowCoroutine(
    private val flow: CollectableFlow,
    private val collector: suspend (Any?) -> Unit
) {
    suspend fun doWork() {
        val fc = LifecycleCollectorAdapter3(collector)
        flow.collect(fc)
    }
}

package sg.cymeza.voicechat

class CollectCoroutine(
    private val flow: CollectableFlow,
    private val collector: suspend (Any?) -> Unit,
) {
    suspend fun run() {
        // The collector is wrapped in LifecycleCollectorAdapter1 before collecting.
        this.flow.collect(LifecycleCollectorAdapter1(this.collector))
    }
}

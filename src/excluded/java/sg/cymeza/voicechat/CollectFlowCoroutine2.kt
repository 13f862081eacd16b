package sg.cymeza.voicechat

class CollectFlowCoroutine2<T>(
    private val flow: CollectableFlow,
    private val block: suspend (T) -> Unit
) {
    /**
     * Each call starts a new collection of flow that feeds the same block.
     */
    suspend internal fun collectBlock() {
        flow.collect(LifecycleCollectorAdapter7(block))
    }
}

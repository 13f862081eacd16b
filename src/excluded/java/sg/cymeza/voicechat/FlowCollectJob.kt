package sg.cymeza.voicechat

class FlowCollectJob(
    private val flow: CollectableFlow,
    private val block: Function2<Any?, Any?, Unit>
) {
    /**
     * Suspends until collection ends, with each value passed to block through the adapter.
     */
    suspend fun run() {
        flow.collect(LifecycleCollectorAdapter1(block))
    }

}

package sg.cymeza.voicechat

class CollectFlowJob(val flow: CollectableFlow<Any?>) {
    suspend fun collect(continuation: FlowValue) {
        flow.collect(FlowValueCollector(continuation))
    }

    class FlowValueCollector(val continuation: FlowValue) :
        SuspendingEmitter<Any?> {
        /**
         * Every emitted value, null included, goes to the continuation in order.
         */
        override suspend fun emit(value: Any?) {
            continuation.send(value)
        }
    }
}

package sg.cymeza.voicechat

/**
 * A coroutine block in the Java suspend convention: it collects [flow] and hands every value, null
 * included, to the emitter it is invoked with, in order.
 */
class CollectFlowJob(val flow: CollectableFlow<Any?>) :
    Function2<SuspendingEmitter<Any?>, CoroutineCallback<in Unit>, Any?> {
    override fun invoke(target: SuspendingEmitter<Any?>, continuation: CoroutineCallback<in Unit>): Any? =
        flow.collect(target, continuation)
}

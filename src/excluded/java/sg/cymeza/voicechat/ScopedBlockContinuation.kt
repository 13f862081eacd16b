package sg.cymeza.voicechat

import kotlin.jvm.functions.Function2

class ScopedBlockContinuation(
    val block: ChannelFlowProducer<Any?, Any?>,
    completion: CoroutineCallback<Any?>?
) : SuspendLambda(2, completion), Function2<SuspendingEmitter, CoroutineCallback<*>?, Any?> {

    var scope: Any? = null

    /**
     * scope is set by create() before this runs. invoke() always builds a fresh instance, so each
     * call gets its own scope.
     */
    override fun invokeSuspend(o: Any?): Any? {
        block.collectUpstream(
            scope as SuspendingEmitter,
            this
        )
        return Unit
    }

    /**
     * Builds a new continuation bound to scope and starts it at once with Unit.
     */
    override fun invoke(scope: SuspendingEmitter, completion: CoroutineCallback<*>?): Any? =
        (create(scope, completion) as ScopedBlockContinuation).invokeSuspend(Unit)

    override fun create(value: Any?, completion: CoroutineCallback<*>?): CoroutineCallback<Unit> =
        ScopedBlockContinuation(block, completion as CoroutineCallback<Any?>?).apply {
            this.scope = value
        }
}

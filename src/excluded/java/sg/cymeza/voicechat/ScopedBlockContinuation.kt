/*
 * Wraps a ChannelFlowProducer as a two-argument suspend lambda. invoke() builds a fresh copy
 * through create() bound to the given emitter, then runs it. That run hands the emitter to
 * block.collectUpstream once.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

class ScopedBlockContinuation(
    val block: ChannelFlowProducer<Any?, Any?>,
    completion: CoroutineCallback<Any?>?
) : SuspendLambda(2, completion), Function2<SuspendingEmitter, CoroutineCallback<*>?, Any?> {

    var scope: Any? = null

    private var collecting = false

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun invokeSuspend(o: Any?): Any? {
        // A failed resumption rethrows its exception instead of continuing.
        if (o is Result.Failure) throw o.exception
        // collecting makes a resumption after suspension skip a second collectUpstream call and
        // return Unit.
        if (!collecting) {
            collecting = true
            val result = block.collectUpstream(
                scope as SuspendingEmitter,
                this
            )
            if (result === COROUTINE_SUSPENDED) return result
        }
        return Unit
    }

    override fun invoke(scope: SuspendingEmitter, completion: CoroutineCallback<*>?): Any? =
        (create(scope, completion) as ScopedBlockContinuation).invokeSuspend(Unit)

    override fun create(value: Any?, completion: CoroutineCallback<*>?): CoroutineCallback<Unit> =
        ScopedBlockContinuation(block, completion as CoroutineCallback<Any?>?).apply {
            this.scope = value
        }
}

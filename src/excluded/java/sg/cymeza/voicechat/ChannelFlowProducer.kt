package sg.cymeza.voicechat

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.newCoroutineContext

internal abstract class ChannelFlowProducer<S, T>(
    i: Int,
    coroutineContext: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    private val flow: CollectableFlow<S>
) : ChannelFlow<T>(coroutineContext, i, onBufferOverflow) {

    abstract suspend fun collectUpstream(collector: SuspendingEmitter<T>)

    @Suppress("INVISIBLE_MEMBER")
    override suspend fun collect(collector: SuspendingEmitter<T>) {
        // Only OPTIONAL_CHANNEL lets upstream be collected directly, without creating a channel.
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val newContext = coroutineContext.newCoroutineContext(context)
            // The flow's context adds nothing to the caller's context, so upstream is collected in
            // place.
            if (newContext == coroutineContext) {
                collectUpstream(collector)
                return
            }
            // Same interceptor means the context elements can change without dispatching to
            // another thread.
            if (newContext[ContinuationInterceptor] == coroutineContext[ContinuationInterceptor]) {
                // Same dispatcher: switch context without dispatching
                val emitter = if (collector !is ScopeSendingCollector<*> && collector !is NoOpCollector) {
                    ContextRestoringCollector(collector, coroutineContext)
                } else {
                    collector
                }
                runWithContextUndispatched(newContext, emitter, threadContextElementCount(newContext)) { collectUpstream(it) }
                return
            }
        }
        // Any other case takes the channel-based path of ChannelFlow.
        return super.collect(collector)
    }

    override fun toString(): String =
        "$flow -> ${super.toString()}"

    override suspend fun collectToScope(scope: FlowProducerScope<T>) {
        // Every upstream value is sent into the producer scope.
        collectUpstream(ScopeSendingCollector(scope))
    }
}

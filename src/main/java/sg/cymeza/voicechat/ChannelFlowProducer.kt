@file:OptIn(InternalCoroutinesApi::class)

package sg.cymeza.voicechat

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.withContext

/**
 * A channel flow over an upstream [flow] (kotlinx's ChannelFlow): upstream is collected in place
 * when no channel is needed, otherwise it is produced into a channel by ChannelFlow.
 */
abstract class ChannelFlowProducer<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField val flow: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    abstract suspend fun collectUpstream(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        // Only OPTIONAL_CHANNEL lets upstream be collected directly, without creating a channel.
        if (capacity == OPTIONAL_CHANNEL) {
            val collectContext = currentCoroutineContext()
            val newContext = collectContext + context
            // The flow's context adds nothing to the caller's context, so upstream is collected in
            // place.
            if (newContext == collectContext) {
                collectUpstream(collector)
                return
            }
            // Same interceptor: the context elements change without dispatching to another
            // thread, and each value is emitted back in the collector's own context.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                val emitContext = collectContext.minusKey(Job)
                withContext(newContext) {
                    collectUpstream(FlowCollector { value -> withContext(emitContext) { collector.emit(value) } })
                }
                return
            }
        }
        // Any other case takes the channel-based path of ChannelFlow.
        super.collect(collector)
    }

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // Every upstream value is sent into the producer scope.
        collectUpstream(FlowCollector { value -> scope.send(value) })
    }

    override fun toString(): String = "$flow -> ${super.toString()}"

    private companion object {
        /** kotlinx's Channel.OPTIONAL_CHANNEL (internal there): a channel only if an operator needs one. */
        const val OPTIONAL_CHANNEL = -3
    }
}

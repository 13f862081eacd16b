/*
 * Collects a channel-based flow: a producer coroutine is started to fill a newly created channel,
 * and the channel's elements are then forwarded into the emitter.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

class ChannelFlowCollector(val flow: SuspendingEmitter<Any?>,
                           val channelFlow: ChannelFlowView<Any?>
) {

    suspend fun collect(scope: CoroutineScope) {
        val capacity = channelFlow.capacity
        // A capacity of -3 is turned into -2 before the channel is built; any other value passes
        // through unchanged.
        val channelCapacity = if (capacity == -3) -2 else capacity
        val start = CoroutineStart.ATOMIC

        val producerBlock = ChannelCollectorCoroutine(channelFlow, null)
        val channel = ChannelFactory.createChannel(channelCapacity, channelFlow.bufferOverflow, 4)

        val context = CoroutineContextUtils.newCoroutineContext(scope, channelFlow.context)
        val producer = ChannelImpl(context, channel)
        // ATOMIC start means the producer cannot be cancelled before it begins running.
        start.invoke(producerBlock, producer, producer)
        FlowEmitters.emitAllFromChannel(flow, producer, true)
    }
}

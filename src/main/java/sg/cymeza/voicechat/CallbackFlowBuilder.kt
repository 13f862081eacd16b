/*
 * Runs a producer block as a channel-backed flow, in the manner of callbackFlow. When the flow is
 * fused with other operators, create rebuilds it with the same block and the new context, capacity
 * and overflow settings. Collecting runs the block on the producer scope and then checks whether
 * the block closed the channel.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow

class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: ProducerScope<T>) {
        scope.block()
        // The block must keep the channel open until the collector cancels it
        if (!scope.isClosedForSend) {
            throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }
}

/*
 * Relays values from a flow to an emitter until the flow ends, failing with
 * TimeoutCancellationException when a wait for the next value runs past the limit. The flow is
 * wrapped, made a ChannelFlow if it is not one, and produced into a channel in the caller's scope.
 * A loop then selects between the next channel result and the timeout.
 */
package sg.cymeza.voicechat

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException

class ChannelTimeoutReceiver<T>(
    private val timeoutMillis: Duration, private val channel: CollectableFlow<T>
) {
    suspend operator fun invoke(parentScope: CoroutineScope, emitter: SuspendingEmitter<T>) {
        // A zero or negative limit fails before any producer is started.
        if (timeoutMillis <= Duration.ZERO) throw TimeoutCancellationException("Timed out immediately")

        var selectResult: Boolean

        val channel: CollectableFlow<T> = channel.wrapSafe()
        val nonNullChannel =
            channel as? ChannelFlow<T> ?: BufferedChannelFlow(channel)

        // The flow's values are produced into a channel running in the parent scope
        val collectedChannel =
        nonNullChannel.produceImpl2(parentScope)

        var remainingTime = timeoutMillis
        do {
            // Each select waits up to remainingTime for one result; true keeps looping, false ends
            // the relay.
            selectResult = select {
                collectedChannel.onReceiveCatching {
                    it.value.let { getValue ->
                        if (it.isFailure) {
                            // no op
                        } else {
                            emitter.emit(getValue)
                        }
                    }

                    if (it.isClosed) {
                        it.exceptionOrNull()?.let { ex -> throw ex }
                        return@onReceiveCatching false
                    }
                    return@onReceiveCatching true
                }

                onTimeout(remainingTime) {
                    throw TimeoutCancellationException("Timed out waiting for $remainingTime")
                }
            }
        } while (selectResult)
    }
}

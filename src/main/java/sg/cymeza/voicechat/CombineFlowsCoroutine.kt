/*
 * Combines several flows by collecting each in its own coroutine, which sends index-tagged values
 * into one channel; run() keeps the latest value per index and calls the combiner once every flow
 * has emitted. The last collector to finish closes the channel, ending run().
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class CombineFlowsCoroutine(
    private val flows: kotlin.Array<out Flow<Any?>>,
    private val valuesProvider: () -> kotlin.Array<Any?>?,
    private val combiner: suspend FlowCollector<Any?>.(kotlin.Array<Any?>) -> Unit,
    private val collector: FlowCollector<Any?>
) {
    suspend fun run(scope: CoroutineScope) {
        // With no flows nothing is emitted.
        if (flows.isEmpty()) return
        val values = arrayOfNulls<Any?>(flows.size)
        // One buffer slot per flow; a sender suspends once that many values are waiting.
        val channel = Channel<IndexedValue<Any?>>(flows.size)
        // Shared by every job; only the job that takes it to zero closes the channel.
        val remaining = AtomicInteger(flows.size)
        for (i in flows.indices) {
            val job = IndexedCollectJob(flows, i, remaining, channel)
            scope.launch { job.run() }
        }
        // Marks the indices delivered in the current batch; bumping the marker clears all marks at
        // once.
        val seen = ByteArray(flows.size)
        var seenMarker: Byte = 1
        // Counts flows that have not produced any value yet; the combiner waits until it is zero.
        val emitted = BooleanArray(flows.size)
        var absent = flows.size
        while (true) {
            var next = channel.receiveCatching().getOrNull() ?: break
            // Takes queued values without suspending until the queue is empty or an index repeats;
            // the repeat still overwrites, e.g. A1, B1, A2 leaves A2 and B1.
            while (true) {
                values[next.index] = next.value
                if (!emitted[next.index]) {
                    emitted[next.index] = true
                    absent--
                }
                if (seen[next.index] != seenMarker) {
                    seen[next.index] = seenMarker
                    next = channel.tryReceive().getOrNull() ?: break
                    continue
                }
                break
            }
            if (absent > 0) {
                seenMarker++
                continue
            }
            // A null result hands the combiner the live values array, which later batches
            // overwrite; otherwise the combiner gets a copy.
            val out = valuesProvider()
            if (out == null) {
                combiner(collector, values)
            } else {
                values.copyInto(out, 0, 0, values.size)
                combiner(collector, out)
            }
            seenMarker++
        }
    }

    class IndexedCollectJob(
        private val flows: kotlin.Array<out Flow<Any?>>,
        private val index: Int,
        private val remaining: AtomicInteger,
        private val channel: Channel<IndexedValue<Any?>>
    ) {
        suspend fun run() {
            try {
                flows[index].collect(IndexedEmitter(channel, index))
            } finally {
                if (remaining.decrementAndGet() == 0) {
                    channel.close(null)
                }
            }
        }

        class IndexedEmitter<T>(
            private val channel: Channel<IndexedValue<Any?>>,
            private val index: Int
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                channel.send(IndexedValue(index, value))
                // Yields after each value so the other flows get a chance to emit; throws if the
                // coroutine was cancelled.
                yield()
            }
        }
    }
}

package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Collects every flow at once and calls the combiner with the latest value of each after every
 * batch of updates.
 */
class CombineFlowsCoroutine(
    private val flows: kotlin.Array<out CollectableFlow<Any>>,
    private val valuesProvider: () -> kotlin.Array<Any?>?,
    private val combiner: suspend SuspendingEmitter<Any>.(kotlin.Array<Any?>) -> Unit,
    private val collector: SuspendingEmitter<Any>
) {
    suspend fun run(scope: CoroutineContextProvider) {
        // With no flows nothing is collected or emitted.
        if (flows.isEmpty()) return
        val values = arrayOfNulls<Any?>(flows.size)
        ArraysHelper.fillRange(values, 0, flows.size)
        val channel = ChannelFactory.createChannel(flows.size)
        val remaining = AtomicInteger(flows.size)
        for (i in flows.indices) {
            val job = IndexedCollectJob(flows, i, remaining, channel)
            launchWithDefaults(scope) { job.run() }
        }
        // seen[i] equal to seenMarker means flow i already updated in this batch; bumping the
        // marker resets every entry without clearing the array.
        val seen = ByteArray(flows.size)
        var seenMarker: Byte = 1
        while (true) {
            // The channel closes only after all flows finish, which ends the loop.
            var next = channel.receiveCatching().holder.takeIf { it !is ChannelResult.Failed } as? IndexedValue<Any?> ?: break
            // Drains buffered values without suspending, so a burst gives one combine call; a
            // repeat from an already-updated flow is stored and ends the batch.
            do {
                values[next.index] = next.value
                if (seen[next.index] != seenMarker) {
                    seen[next.index] = seenMarker
                    next = channel.tryReceive().holder.takeIf { it !is ChannelResult.Failed } as? IndexedValue<Any?> ?: break
                    continue
                }
                break
            } while (true)
            // A provided array gets a copy and must hold at least flows.size elements, or copyInto
            // throws; otherwise the combiner sees the shared array.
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

    /**
     * Collects one flow into the shared channel, tagging each value with its index.
     */
    class IndexedCollectJob(
        private val flows: kotlin.Array<out CollectableFlow<Any>>,
        private val index: Int,
        private val remaining: AtomicInteger,
        private val channel: BufferedChannel2<IndexedValue<Any?>>
    ) {
        suspend fun run() {
            try {
                flows[index].collect(IndexedEmitter<Any>(channel, index) as SuspendingEmitter<Any>)
            } finally {
                // Whichever collector finishes last, normally or by exception, closes the channel.
                if (remaining.decrementAndGet() == 0) {
                    channel.close(null)
                }
            }
        }

        class IndexedEmitter<T>(
            private val channel: BufferedChannel2<IndexedValue<Any?>>,
            private val index: Int
        ) : SuspendingEmitter<T> {
            override suspend fun emit(value: T) {
                channel.send(IndexedValue(index, value))
                // Yields after each value so the other flows get a chance to emit
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val context = continuation.context
                    // Throws if the coroutine was cancelled before yielding.
                    NewResourceUtils.ensureActive(context)
                    val dispatched = ContinuationUtils.intercepted(continuation) as? DispatchedTaskContinuation<*>
                    // Without a dispatched continuation there is nothing to yield to, so it
                    // returns at once.
                    if (dispatched == null) {
                        Unit
                    } else {
                        val dispatcher = dispatched.dispatcher
                        if (dispatcher.isDispatchNeeded(context)) {
                            dispatched.pendingState = Unit
                            dispatched.resumeMode = 1
                            dispatcher.dispatch(context, dispatched)
                            COROUTINE_SUSPENDED
                        } else {
                            // Dispatches anyway with a marker; a set flag afterwards means nothing
                            // was queued and the continuation runs here.
                            val yieldMarker = YieldMarker()
                            val yieldContext = context.plus(yieldMarker)
                            dispatched.pendingState = Unit
                            dispatched.resumeMode = 1
                            dispatcher.dispatch(yieldContext, dispatched)
                            if (yieldMarker.dispatcherWasUnconfined) {
                                val eventLoop = EventLoops.current()
                                val queue = eventLoop.unconfinedQueue
                                // Nothing else waits in the unconfined queue, so it continues
                                // without suspending.
                                if (queue == null || queue.isEmpty()) {
                                    Unit
                                } else if (!eventLoop.isUnconfinedLoopActive()) {
                                    eventLoop.incrementUseCount(true)
                                    try {
                                        dispatched.run()
                                        while (eventLoop.processUnconfinedEvent()) {
                                        }
                                    } catch (e: Throwable) {
                                        dispatched.handleFatalException(e, null)
                                    } finally {
                                        eventLoop.decrementUseCount(true)
                                    }
                                    Unit
                                } else {
                                    dispatched.pendingState = Unit
                                    dispatched.resumeMode = 1
                                    eventLoop.dispatchUnconfined(dispatched)
                                    COROUTINE_SUSPENDED
                                }
                            } else {
                                COROUTINE_SUSPENDED
                            }
                        }
                    }
                }
            }
        }
    }
}

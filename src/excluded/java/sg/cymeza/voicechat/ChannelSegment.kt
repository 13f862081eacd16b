/*
 * Stores, for each slot of a channel segment, an element and a state side by side in one atomic
 * array, and cleans up a slot when a waiting sender or receiver is cancelled. Slot i keeps its
 * element at position 2i and its state at position 2i+1. The getters, setters and compare-and-set
 * read and write these positions. onSlotCancelled uses them to move a waiting slot to an
 * interrupted state and then calls releaseSlot, which reports the cleaned slot to the base
 * segment.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, val channel: BufferedChannel<E>?, pointers: Int) :
    Segment<ChannelSegment<E>>(id, prev, pointers) {
    override val maxSlots: Int
        get() = ChannelConstants.SEGMENT_SIZE
    private val states: AtomicReferenceArray<Any?>

    init {
        // Twice the segment size, because each slot needs one cell for the element and one for the
        // state.
        states = AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2)
    }

    fun getState(index: Int): Any? {
        return states[index * 2 + 1]
    }

    fun setState(index: Int, state: StateSymbol?) {
        states[index * 2 + 1] = state
    }

    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        return states.compareAndSet(index * 2 + 1, from, to)
    }

    fun setElement(index: Int, value: Any?) {
        states[index * 2] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSlotCancelled(index: Int, context: CoroutineContext) {
        // Cancellation indices above the slot range mean the receiver side. With a segment size of
        // 32, index 35 maps to receiver slot 3, whose element is at 6 and state at 7.
        val isReceiver = index >= ChannelConstants.SEGMENT_SIZE
        val i = if (isReceiver) index - ChannelConstants.SEGMENT_SIZE else index
        // The element is read before the state loop, so it can still go to the undelivered-element
        // handler after the slot is cleared.
        val element = states[i * 2]
        while (true) {
            val state = getState(i)
            // Only a slot that still holds a waiter is moved to an interrupted state. If the
            // compare-and-set loses a race, the loop reads the state again.
            if (state is WaiterCell || state is WaiterEventHolder) {
                if (casState(i, state, if (isReceiver) ChannelConstants.INTERRUPTED_RCV else ChannelConstants.INTERRUPTED_SND)) {
                    setElement(i, null)
                    // Only sender slots ask the channel to wait for buffer expansion.
                    releaseSlot(i, decSenders = !isReceiver)
                    if (isReceiver) {
                        channel!!.onUndeliveredElement?.let { onUndeliveredElement ->
                            callUndeliveredElementCatchingException(
                                onUndeliveredElement,
                                element as E,
                                null
                            )?.let { ex ->
                                handleUndeliveredElementException(context, ex)
                            }
                        }
                    }
                    return
                }
            } else if (state === ChannelConstants.IN_PROGRESS) {
                // Another party is changing this slot, so the loop spins until the state settles.
                continue
            } else if (state === ChannelConstants.DONE_RCV || state === ChannelConstants.DONE_SND || state === ChannelConstants.BUFFERED) {
                // The element was already handed over or buffered, so there is nothing to clean.
                return
            } else if (state === ChannelConstants.INTERRUPTED_RCV || state === ChannelConstants.INTERRUPTED_SND) {
                // The slot was already interrupted. The element is still cleared, and for
                // receivers the undelivered element is still reported, but the slot is not
                // released again.
                setElement(i, null)
                if (isReceiver) {
                    channel!!.onUndeliveredElement?.let { onUndeliveredElement ->
                        callUndeliveredElementCatchingException(
                            onUndeliveredElement,
                            element as E,
                            null
                        )?.let { ex ->
                            handleUndeliveredElementException(context, ex)
                        }
                    }
                }
                return
            } else if (state === ChannelConstants.CHANNEL_CLOSED) {
                return
            } else {
                // Any state not handled above is treated as corrupt and throws
                // IllegalStateException.
                error("unexpected state: $state")
            }
        }
    }

    fun releaseSlot(index: Int, decSenders: Boolean) {
        if (decSenders) {
            // Converts the slot to a channel-wide index. Segment id 2 and slot 5 with a size of 32
            // give 69.
            channel!!.awaitBufferExpansion((this.id * ChannelConstants.SEGMENT_SIZE) + index)
        }

        onSlotCleaned()
    }
}

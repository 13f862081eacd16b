/*
 * Tracks subscriber slots for a shared flow, with all slot and count changes made under this
 * object's lock. allocateSlot reuses or creates a slot and grows the array when needed, and
 * freeSlot releases one. Both update subscriptionCount inside the lock, then pass the change to
 * the optional SubscriptionCountFlow only after the lock is released. freeSlot also resumes,
 * outside the lock, the continuations that the freed slot returns.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    @JvmField
    var slots: Array<S?>? = null

    @JvmField
    var nextSlotIndex = 0

    @JvmField
    var subscriptionCount = 0

    abstract fun newSlot(): S

    abstract fun newSlotArray(): Array<S?>

    @JvmField
    var buffer: SubscriptionCountFlow? = null

    /**
     * The flow is created under the same lock that allocateSlot and freeSlot use, so the count it
     * starts with and the later increments add up without gaps.
     */
    fun getOrCreateBuffer(): SubscriptionCountFlow {
        synchronized(this) {
            var it = buffer
            if (it == null) {
                val flow = SubscriptionCountFlow(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
                flow.setSubscriptionCount(subscriptionCount)
                buffer = flow
                it = flow
            }
            return it
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun allocateSlot(): S {
        val slot: S
        val buffer: SubscriptionCountFlow?
        synchronized(this) {
            val subscribers = this.slots
            val slots: Array<S?> = if (subscribers == null) {
                val created = newSlotArray()
                this.slots = created
                created
            } else if (subscriptionCount >= subscribers.size) {
                val copy = subscribers.copyOf(2 * subscribers.size)
                this.slots = copy
                copy
            } else {
                subscribers
            }
            // Find an empty slot
            var index = nextSlotIndex
            var candidate: S
            // Scans around the array from nextSlotIndex, creating missing slots, until one accepts
            // allocation; the count is below the size here, so a free entry is expected.
            while (true) {
                candidate = slots[index] ?: newSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
                if ((candidate as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
            }
            // Update other state
            nextSlotIndex = index
            subscriptionCount++
            buffer = this.buffer
            slot = candidate
        }
        buffer?.increment(1)
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    fun freeSlot(slot: S) {
        val buffer: SubscriptionCountFlow?
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            subscriptionCount--
            buffer = this.buffer
            // With no subscribers left, the next search starts again at index 0.
            if (subscriptionCount == 0) nextSlotIndex = 0
            resumes = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this) // returns array of continuations to resume
        }
        // Continuations run after the lock is released, so resumed code does not hold it.
        for (cont in resumes) cont?.resume(Unit)
        buffer?.increment(-1)
    }
}

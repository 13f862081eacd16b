package sg.cymeza.voicechat

import kotlinx.coroutines.channels.BufferOverflow

/**
 * Shared flow of integers whose value is the most recently replayed element.
 */
class IntCounterFlow(
    replay: Int,
    extraBufferCapacity: Int,
    overflow: BufferOverflow
) : MicSeatFlow<Int>(replay, extraBufferCapacity, overflow), MutableIntFlow {

    override fun getValue() = synchronized(this) {
        val array = buffer!!
        val start = replayIndex
        // This is the index of the newest buffered element, head + bufferSize - 1. For example,
        // head 3 and bufferSize 2 give 4.
        val target = start + (head() + bufferSize - start).toInt() - 1L

        val value = SharedFlowFactory.bufferAt(array, target)

        (value as Number).toInt()
    }

    fun increment(amount: Int) {
        synchronized(this) {
            val array = buffer!!
            val start = replayIndex
            val target = start + (head() + bufferSize - start).toInt() - 1L

            val value = SharedFlowFactory.bufferAt(array, target)

            // The read and the emit share one lock, so concurrent increments never read the same
            // value. If tryEmit returns false, the amount is lost.
            tryEmit((value as Number).toInt() + amount)
        }
    }

}

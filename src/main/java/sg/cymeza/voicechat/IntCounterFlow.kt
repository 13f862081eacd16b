package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * A flow of an integer count (a channel's subscriber count): its value is the current count and
 * [increment] changes it atomically; collectors get the latest count and every later one.
 */
class IntCounterFlow(initial: Int = 0) : StateFlow<Int> {
    private val state = MutableStateFlow(initial)

    override val value: Int
        get() = state.value

    override val replayCache: List<Int>
        get() = state.replayCache

    override suspend fun collect(collector: FlowCollector<Int>): Nothing = state.collect(collector)

    fun increment(amount: Int) {
        state.update { it + amount }
    }
}

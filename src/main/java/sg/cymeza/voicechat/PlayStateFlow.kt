package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The yellow and blue sides' seats of a guest PK, from the play service's seat lists (yellow, blue,
 * viewers): what the PK exit dialog draws. Each change of the seats emits the pair again.
 */
class PlayStateFlow(
    private val playState: StateFlow<Triple<List<GuestSeat>, List<GuestSeat>, List<GuestSeat>>>
) : Flow<Pair<List<GuestSeat>, List<GuestSeat>>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<GuestSeat>, List<GuestSeat>>>) {
        playState.collect { seats -> collector.emit(seats.first to seats.second) }
    }
}

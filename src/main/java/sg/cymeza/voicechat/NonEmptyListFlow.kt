/*
 * Re-emits upstream guest seat lists, skipping empty ones. Each collect call starts a new upstream
 * collection.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFlow(
    private val upstream: Flow<List<GuestSeat>>
) : Flow<List<GuestSeat>> {

    override suspend fun collect(collector: FlowCollector<List<GuestSeat>>) {
        upstream.collect { seats ->
            if (seats.isNotEmpty()) {
                collector.emit(seats)
            }
        }
    }
}

package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one merged list for each upstream triple, so downstream sees every upstream
 * change.
 */
class MergedListFlow(
    val upstream: Flow<Triple<Collection<GuestSeat>, Iterable<GuestSeat>, Iterable<GuestSeat>>>,
    val options: GuestPkSessionModel
) : Flow<List<GuestSeat>> {

    override suspend fun collect(collector: FlowCollector<List<GuestSeat>>) {
        upstream.collect { value ->
            // Options are read on each emission, so isPkPlaying is checked per triple: the three
            // lists are joined (third, second, then first) only while a PK plays, otherwise an empty
            // list goes out.
            val merged = if (options.isPkPlaying()) {
                value.third.toList() + value.second + value.first
            } else {
                emptyList()
            }
            collector.emit(merged)
        }
    }
}

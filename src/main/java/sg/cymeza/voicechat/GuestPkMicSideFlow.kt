/*
 * Maps each GuestSeat from upstream to a pair of the mic side that mapper computes for it and the
 * seat itself. The flow is cold: each collect subscribes to upstream again through a fresh
 * GuestPkMicSideCollector, and values pass through one to one, in order, in the collecting
 * coroutine.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.live.exports.pk.GuestPkMicSide

class GuestPkMicSideFlow(
    private val upstream: Flow<GuestSeat>,
    private val mapper: GuestPkSessionModel,
) : Flow<Pair<GuestPkMicSide?, GuestSeat?>?> {
    override suspend fun collect(collector: FlowCollector<Pair<GuestPkMicSide?, GuestSeat?>?>) {
        val downstream = GuestPkMicSideCollector(collector, mapper)
        upstream.collect(downstream)
    }

    class GuestPkMicSideCollector(
        private val collector: FlowCollector<Pair<GuestPkMicSide?, GuestSeat?>?>,
        private val mapper: GuestPkSessionModel,
    ) : FlowCollector<GuestSeat> {
        override suspend fun emit(value: GuestSeat) {
            val guestSeat = value
            val side = mapper.getMicSide(guestSeat)
            collector.emit(kotlin.Pair(side, guestSeat))
        }
    }
}

/*
 * Maps each upstream Boolean to a pair of that value and the service's isHostJoinPkPlay. Upstream
 * is collected anew for each collector.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

class PkPlayFlow(
    val upstream: Flow<Boolean>,
    val service: GuestPkPlayService
) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        val camera = PkPlayCollector(collector, service)
        upstream.collect(camera)
    }

    /**
     * Emits one pair per upstream value, in upstream order, in the collecting coroutine, so a slow
     * downstream suspends upstream.
     */
    private class PkPlayCollector(private val downstream: FlowCollector<Pair<Boolean, Boolean>>, private val service: GuestPkPlayService) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // isHostJoinPkPlay is read at every emit, not cached.
            downstream.emit(Pair(value, service.isHostJoinPkPlay))
        }
    }
}

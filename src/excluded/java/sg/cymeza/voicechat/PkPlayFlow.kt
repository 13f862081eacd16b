package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

/**
 * Pairs each upstream value with the service's host-join state.
 */
class PkPlayFlow(
    val upstream: CollectableFlow<Boolean>,
    val service: GuestPkPlayService
) : CollectableFlow<Pair<Boolean, Boolean>>{
    override suspend fun collect(collector: SuspendingEmitter<Pair<Boolean, Boolean>>) {
        val camera = PkPlayCollector(collector, service)
        upstream.collect(camera)
    }

    private class PkPlayCollector<T>(private val downstream: SuspendingEmitter<Pair<Boolean, Boolean>>, private val service: GuestPkPlayService) : SuspendingEmitter<T>{
        override suspend fun emit(value: T?) {
            // isHostJoinPk is read at every emit, not cached. A null value throws.
            downstream.emit(Pair(value as Boolean, service.isHostJoinPk))
        }

    }
}

/*
 * Wraps an upstream flow of PK timer states so that each collector receives them through
 * PkStateFilterCollector, which may replace Punishment with None before delivery.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.BlockFlow
import sg.cymeza.voicechat.CollectableFlow
import sg.cymeza.voicechat.SuspendingEmitter
import sg.dalvadex.live.pk.common.models.room.services.PkTimerState

class PkStateFlow(private val upstream: BlockFlow<PkTimerState>) : CollectableFlow<PkTimerState> {
    override suspend fun collect(collector: SuspendingEmitter<PkTimerState>) {
        upstream.collect(PkStateFilterCollector(collector))
    }
}

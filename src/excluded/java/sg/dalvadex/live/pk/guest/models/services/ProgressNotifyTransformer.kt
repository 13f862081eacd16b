package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2

/**
 * Turns a progress push into a play event through the service.
 */
class ProgressNotifyTransformer(private val service: GuestPkPlayService) :
    suspend (PSC_GuestTeamPkProgressNotifyV2) -> IGuestPkPlayEvent {
    override suspend fun invoke(notify: PSC_GuestTeamPkProgressNotifyV2): IGuestPkPlayEvent {
        return service.transformNotify(notify)
    }
}

package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify

/**
 * Maps a prepare push to a play event through the service.
 */
class PrepareNotifyTransformer(private val service: GuestPkPlayService) :
    suspend (PSC_GuestTeamPkPrepareProgressNotify) -> IGuestPkPlayEvent {
    override suspend fun invoke(notify: PSC_GuestTeamPkPrepareProgressNotify): IGuestPkPlayEvent {
        return service.transformPrepareNotify(notify)
    }
}

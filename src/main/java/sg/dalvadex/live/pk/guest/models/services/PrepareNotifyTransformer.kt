/*
 * Input and output share one type, so the service may hand back the same notification or a new
 * one; the suspending type lets transformPrepareNotify suspend.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify

/**
 * Passes a prepare push through the service's transform.
 */
class PrepareNotifyTransformer(private val service: GuestPkPlayService) :
    suspend (PSC_GuestTeamPkPrepareProgressNotify) -> PSC_GuestTeamPkPrepareProgressNotify {
    override suspend fun invoke(notify: PSC_GuestTeamPkPrepareProgressNotify): PSC_GuestTeamPkPrepareProgressNotify {
        return service.transformPrepareNotify(notify)
    }
}

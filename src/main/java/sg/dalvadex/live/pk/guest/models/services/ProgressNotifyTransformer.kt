/*
 * Input and output share one type, so the service may hand back the same notification or a new
 * one; the suspending type lets transformNotify suspend.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2

/**
 * Passes a progress push through the service's transform.
 */
class ProgressNotifyTransformer(private val service: GuestPkPlayService) :
    suspend (PSC_GuestTeamPkProgressNotifyV2) -> PSC_GuestTeamPkProgressNotifyV2 {
    override suspend fun invoke(notify: PSC_GuestTeamPkProgressNotifyV2): PSC_GuestTeamPkProgressNotifyV2 {
        return service.transformNotify(notify)
    }
}

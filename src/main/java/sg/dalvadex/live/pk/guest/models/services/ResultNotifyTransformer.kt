/*
 * Converts a result push into an IGuestPkPlayEvent by delegating to the service's
 * transformResultNotify; that event type is what PkResultPoster accepts.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkResultNotifyV2

class ResultNotifyTransformer(private val service: GuestPkPlayService) :
    suspend (PSC_GuestTeamPkResultNotifyV2) -> IGuestPkPlayEvent {
    override suspend fun invoke(notify: PSC_GuestTeamPkResultNotifyV2): IGuestPkPlayEvent {
        return service.transformResultNotify(notify)
    }
}

/*
 * A suspending consumer that takes each prepare-progress notification per call, unlike
 * PrepareConsumeAction, and runs the service's prepare consumer work on it.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify

class PrepareNotifyConsumer(private val service: GuestPkPlayService) :
    suspend (PSC_GuestTeamPkPrepareProgressNotify) -> Unit {
    override suspend fun invoke(notify: PSC_GuestTeamPkPrepareProgressNotify) {
        return service.doPrepareConsumerWork(notify)
    }
}

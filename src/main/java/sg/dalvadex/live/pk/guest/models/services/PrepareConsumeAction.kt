/*
 * Binds a service to one prepare notification, so invoking it later runs the service's prepare
 * consumer work.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify

class PrepareConsumeAction(
    private val service: GuestPkPlayService,
    private val notify: PSC_GuestTeamPkPrepareProgressNotify
) {
    suspend operator fun invoke() {
        return service.doPrepareConsumerWork(notify)
    }
}

/*
 * A boolean predicate over prepare-progress notifications that delegates entirely to
 * onPrepareNotify, so any filtering rules live in the service.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify

class PrepareNotifyChecker(private val service: GuestPkPlayService) :
    (PSC_GuestTeamPkPrepareProgressNotify) -> Boolean {
    override fun invoke(notify: PSC_GuestTeamPkPrepareProgressNotify): Boolean {
        return service.onPrepareNotify(notify)
    }
}

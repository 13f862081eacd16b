/*
 * A boolean predicate over progress notifications that delegates entirely to onProgressNotify, so
 * any filtering rules live in the service.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2

class ProgressNotifyChecker(private val service: GuestPkPlayService) :
    (PSC_GuestTeamPkProgressNotifyV2) -> Boolean {
    override fun invoke(notify: PSC_GuestTeamPkProgressNotifyV2): Boolean {
        return service.onProgressNotify(notify)
    }
}

/*
 * Binds a service to one progress notification, so invoking it later runs the service's
 * doConsumerWork on it.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2

class ProgressConsumeAction(
    private val service: GuestPkPlayService,
    private val notify: PSC_GuestTeamPkProgressNotifyV2
) {
    suspend operator fun invoke() {
        return service.doConsumerWork(notify)
    }
}

/*
 * A suspending consumer that takes each progress notification per call, unlike
 * ProgressConsumeAction, and hands it to the service's doConsumerWork.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2

class ProgressNotifyConsumer(private val service: GuestPkPlayService) :
    suspend (PSC_GuestTeamPkProgressNotifyV2) -> Unit {
    override suspend fun invoke(notify: PSC_GuestTeamPkProgressNotifyV2) {
        return service.doConsumerWork(notify)
    }
}

/*
 * Returns a collector that logs each MultiRoomMicInfo and then passes it to the service's
 * onRoomMicChanged, in arrival order.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.flow.FlowCollector
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomMicInfo

fun multiMicSwitchCollector(
	context: LifecycleProvider,
	service: GuestPkPlayService
): FlowCollector<MultiRoomMicInfo> {
	return FlowCollector {
		LogFacade.info(
			context.javaClass.toString(),
			"regMultiMicSwitch notify $it"
		)
		service.onRoomMicChanged(it)
	}
}

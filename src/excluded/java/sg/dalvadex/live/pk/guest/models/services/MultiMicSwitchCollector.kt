package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomMicInfo
import sg.cymeza.voicechat.SuspendingEmitter

fun multiMicSwitchCollector(
	context: LifecycleProvider,
	service: GuestPkPlayService
): SuspendingEmitter<MultiRoomMicInfo> {
	return SuspendingEmitter {
		LogFacade.info(
			context.javaClass.toString(),
			"regMultiMicSwitch notify $it"
		)
		// Each seat change is handed to the service in the order the channel delivers it.
		GuestPkPlayService.onRoomMicChanged(
			service,
			it
		)
	}
}

/*
 * Builds the teardown callback for the multi-mic listener: when run, it logs, detaches the
 * listener from the mic-connect controller, and then empties the seat map.
 */
package sg.dalvadex.live.pk.guest.models.services

import java.util.concurrent.ConcurrentHashMap
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicConnectListenerAdapter2
import sg.cymeza.voicechat.MicControllerFactory

internal fun unregisterMultiMicListenerAction(
	context: LifecycleProvider,
	listener: MicConnectListenerAdapter2,
	map: ConcurrentHashMap<Int, Short>
): () -> Unit {
	return {
		LogFacade.info(
			context.javaClass.toString(), "regMultiMicSwitch: callbackFlow exit"
		)
		MicControllerFactory.getMicConnectController().removeMicconnectListener(listener)
		// With the cache empty, a listener later given this same map treats every active uid as a
		// new join.
		map.clear()
	}
}

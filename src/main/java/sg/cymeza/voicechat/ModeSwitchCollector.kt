/*
 * Collects a flow by ignoring each value, writing a debug log line and awaiting sendPkReqLocked
 * with the stored owner, so every emission becomes exactly one callback call.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.base.ext.SessionModelComponent

class ModeSwitchCollector<T>(
    private val component: SessionModelComponent<SessionModel>,
    private val sendPkReqLocked: suspend (T) -> Unit,
    private val owner: T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The emitted value only triggers the callback.
        DebugLog.logDebug("GuestPk_GuestPkComponent", "bindMultiRoomModeSwitch collect.")
        sendPkReqLocked(owner)
    }
}

/*
 * Reads the component's model as a flow and collects it with ModeSwitchCollector, so each emitted
 * value triggers sendPkReqLocked for owner; this suspends until the flow completes.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import sg.dalvadex.base.ext.SessionModelComponent
import sg.dalvadex.live.pk.guest.GuestPkComponent

internal suspend fun bindMultiRoomModeSwitch(
    component: SessionModelComponent<SessionModel>,
    sendPkReqLocked: suspend (GuestPkComponent) -> Unit,
    owner: GuestPkComponent
) {
    @Suppress("UNCHECKED_CAST")
    val flow = component.modelLazy.value as Flow<Any?>
    flow.collect(ModeSwitchCollector(component, sendPkReqLocked, owner))
}

package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelComponent

/**
 * Suspends while collecting, and each mode change resends the PK request for owner.
 */
internal suspend fun bindMultiRoomModeSwitch(
    component: SessionModelComponent<SessionModel>,
    sendPkReqLocked: suspend (GuestPkComponent) -> Unit,
    owner: GuestPkComponent
) {
    val flow = component.modelLazy.value as ModeSwitchFlow
    flow.collect(ModeSwitchCollector(component, sendPkReqLocked, owner))
}

/*
 * Logs the receiver's class, then collects the component's lazily created room-switch flow,
 * handing each value to a RoomSwitchCollector that carries callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelComponent

internal suspend fun CoroutineContextProvider.bindRoomSwitch(
    component: SessionModelComponent<SessionModel>,
    callback: suspend () -> Unit
) {
    LogFacade.info("GuestPk_GuestPkComponent", "bindRoomSwitch begin reg, owner:" + this.javaClass)
    component.roomSwitchFlowLazy.value.collect(RoomSwitchCollector(component, callback))
}

/*
 * Awaits the supplied suspend task and logs the finish message only after it returns, so an
 * exception from the task skips the log.
 */
package sg.cymeza.voicechat

import sg.dalvadex.base.ext.SessionModelComponent

class RoomSwitchCoroutine(
    private val task: suspend () -> Unit,
    private val component: SessionModelComponent<*>
) {
    suspend fun launch() {
        task()
        LogFacade.info("GuestPk_GuestPkComponent", "bindRoomSwitch switch bock call finished!")
    }
}

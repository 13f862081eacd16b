/*
 * Receives room-switch values. Only for a positive value, and only while the component has
 * viewModel2, it launches a RoomSwitchCoroutine in modelUiScope to run callback. Zero, negative
 * values, or a missing view model are only logged. emit does not wait for the launched work.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.base.ext.SessionModelComponent

class RoomSwitchCollector(
    val component: SessionModelComponent<SessionModel>,
    val callback: suspend () -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        LogFacade.info("GuestPk_GuestPkComponent", "bindRoomSwitch collect, data:$value")
        if (value > 0 && component.viewModel2 != null) {
            CoroutineBuilders.launchWithDefaults(component.modelUiScope) {
                RoomSwitchCoroutine(callback, component).launch()
            }
        }
    }
}

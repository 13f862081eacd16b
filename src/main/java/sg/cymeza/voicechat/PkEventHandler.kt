/*
 * Listens on the component bus for LivePkComponent. Either of two room events launches
 * runPkSessionGuide in the component's lifecycle scope. Every other event is ignored, and params
 * is not read.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import kotlinx.coroutines.launch
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.pk.common.view.pk.LivePkComponent
import sg.dalvadex.live.pk.common.view.pk.runPkSessionGuide

/**
 * Bus event handler of LivePkComponent.
 * Starts the component's PK coroutine on EVENT_LIVE_ENTER_ROOM_SUCCEED and EVENT_ON_ROOM_INIT_COMPONENT.
 */
internal class PkEventHandler(
    private val component: LivePkComponent
) : (Marker11, SparseArray<Any>) -> Unit {

    override fun invoke(busEvent: Marker11, params: SparseArray<Any>) {
        // Events are compared by identity, and each matching event starts a separate coroutine.
        if (busEvent === ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED ||
            busEvent === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT
        ) {
            AppUtils.getLifecycleScope(component).launch { runPkSessionGuide(component) }
        }
    }
}

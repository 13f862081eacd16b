/*
 * Room component that offers MultiRoomThemeApi: it registers itself under that interface when
 * attached and removes the entry when detached. Once created, it passes room-init component bus
 * events to a RoomInitThemeListener built around itself.
 */
package sg.dalvadex.live.component.multiroomtheme

import androidx.lifecycle.LifecycleOwner
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.MultiRoomThemeApi
import sg.cymeza.voicechat.RoomInitThemeListener
import sg.cymeza.voicechat.ServiceRegistry
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.cymeza.voicechat.LifecycleProvider

class MultiRoomThemeComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help), MultiRoomThemeApi {

    override fun onCreate(lifecycleOwner: LifecycleProvider) {
        super.onCreate(lifecycleOwner)
        val listener = RoomInitThemeListener(this)
        // The observation is bound to the given lifecycle owner, so forwarding ends with that
        // lifecycle.
        viewModel.observeEvents(
            lifecycleOwner, arrayOf(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT)
        ) { event, data -> listener.invoke(event, data) }
    }

    override fun attachParams(manager: ServiceRegistry) {
        manager.register(MultiRoomThemeApi::class.java, this)
    }

    override fun detachParams(manager: ServiceRegistry) {
        manager.remove(MultiRoomThemeApi::class.java)
    }
}

package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.room.controllers.ComponentLiveType
import sg.dalvadex.live.room.controllers.ComponentRoleType

/** Live-room components registered to be built on demand by [LiveComponentBuilder]. */
object PendingList {
    @JvmField
    val items: ArrayList<ComponentConfig> = ArrayList()

    @JvmStatic
    fun register(clazz: Class<out AbstractComponent<*, *, *>>, role: ComponentRoleType, liveType: ComponentLiveType) {
        items.add(ComponentConfig(clazz, role, liveType))
    }
}

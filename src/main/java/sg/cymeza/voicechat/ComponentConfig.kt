/*
 * Describes one component to create: its class, the role and live type it applies to (both default
 * to ALL), and a producer that by default is a ComponentFactory built for that same class.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.room.controllers.ComponentLiveType
import sg.dalvadex.live.room.controllers.ComponentRoleType

data class ComponentConfig(
        val clazz: Class<out AbstractComponent<*, *, *>>,
        val role: ComponentRoleType = ComponentRoleType.ALL,
        val liveType: ComponentLiveType = ComponentLiveType.ALL,
        val producer: (ComponentHelp<*>, ComponentRoleType) -> Unit = ComponentFactory(clazz)
)

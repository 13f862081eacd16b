/*
 * When invoked, creates an instance of the given class by reflection through its public
 * one-argument ComponentHelp constructor. It casts the instance to LifecycleComponent and attaches
 * it; the role type is ignored.
 */
package sg.cymeza.voicechat


import sg.cymeza.voicechat.core.lifecycle.LifecycleComponent
import sg.dalvadex.live.room.controllers.ComponentRoleType

class ComponentFactory(private val componentClass: Class<*>) :
    Function2<ComponentHelp<*>, ComponentRoleType, Unit> {
    override fun invoke(helper: ComponentHelp<*>, roleType: ComponentRoleType) {
        // Throws NoSuchMethodException if the class has no such public constructor.
        val constructor = componentClass.getConstructor(ComponentHelp::class.java)
        val component = constructor.newInstance(helper) as LifecycleComponent
        component.attach()
    }
}

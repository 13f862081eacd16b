package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.ModelLiveType
import sg.dalvadex.live.room.controllers.ModelRole

/**
 * The room session models the live registry loads per role and live type: the guest PK session
 * model, for every role and live type (RoleLiveTypeFactory's config).
 */
object RoomSessionConfig {
    @JvmStatic
    fun getConfig(): SessionModelTypes.TypeRegistry? {
        val registry = SessionModelTypes.TypeRegistry.LiveRegistry
        if (registry.registrationEntries == null) {
            registry.registrationEntries = listOf(
                ModelConfig(GuestPkSessionModel::class.java, ModelRole.ALL, ModelLiveType.ALL)
            )
        }
        return registry
    }
}

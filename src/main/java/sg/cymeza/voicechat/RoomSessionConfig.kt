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
            // The live module's own session models (LiveInitAction's registry block, built by
            // ProvidedValueSupplier's builder branch, which nothing else calls) come with it.
            val live = ProvidedValueSupplier(3).invoke() as ProviderHolder2
            registry.registrationEntries = listOf(
                ModelConfig(GuestPkSessionModel::class.java, ModelRole.ALL, ModelLiveType.ALL)
            ) + live.registry.configs
        }
        return registry
    }
}

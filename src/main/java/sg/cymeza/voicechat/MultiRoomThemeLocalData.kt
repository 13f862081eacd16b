package sg.cymeza.voicechat

/** A local mic-layout preset (theme type 4): its name and icon. */
data class MicLayoutConfig(val name: String, val iconUrl: String)

/**
 * The mic layouts (theme type 4) shipped with the app, by layout id: voice rooms with seat type 0
 * (9 mics) or 3 (12 mics); video rooms have no local layouts.
 */
class MultiRoomThemeLocalData {
    val videoLayouts: Map<Int, MicLayoutConfig> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    val voiceLayouts: Map<Int, MicLayoutConfig> by lazy {
        (SwitchValueSupplier(2).invoke() as Map<Int, MultiRoomThemeResource>).toLayouts()
    }

    @Suppress("UNCHECKED_CAST")
    val voiceLayoutsForSeatType3: Map<Int, MicLayoutConfig> by lazy {
        (DefaultAvatarProvider(0).invoke() as List<Pair<Int, MultiRoomThemeResource>>).toMap().toLayouts()
    }

    private fun Map<Int, MultiRoomThemeResource>.toLayouts(): Map<Int, MicLayoutConfig> =
        mapValues { (_, resource) -> MicLayoutConfig("", resource.coverUrl) }
}

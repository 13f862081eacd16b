package sg.dalvadex.live.room

import sg.cymeza.voicechat.SettingsManager2

/** Room-side AB switches read from the live lib settings. */
object RoomAbConfigs {
    @JvmStatic
    fun get(): RoomAbConfigs = this

    /** The setting is stored as text; only "true" (any case) turns it on. */
    val enableFetchAbConfigWithSessionId: Boolean
        get() = SettingsManager2.getSettings(LiveLibSettings::class.java).getEnableFetchAbConfigWithSessionId().toBoolean()
}

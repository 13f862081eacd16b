package sg.cymeza.voicechat

/** Media group settings in the global preferences: the two media group ids and the cached media AB config json. */
object MediaGroupConfig : TypeDelegationPrefs({ PrefsProvider.global() }, null) {
    var mediaGroupV1: String by PrefKey("key_media_group_v1", "")
    var mediaGroupV2: String by PrefKey("key_media_group_v2", "")

    /** The last media AB config json from the settings push; empty when none was stored. */
    var mediaABConfigCache: String by PrefKey("key_media_ab_config_cache", "")
}

package sg.cymeza.voicechat

/** Startup switches stored in the "launch_pref" preference file. */
object ConfigProvider {
    @JvmStatic
    fun getConfig(key: String, default: Int): Int = MMKVFactory.getPrefs("launch_pref").getInt(key, default)
}

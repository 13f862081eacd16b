package sg.cymeza.voicechat

/** Writes one value into a named preference file. */
object PrefWriter {
    @JvmStatic
    fun write(value: Boolean, file: String, key: String) {
        MMKVFactory.getPrefs(file).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun write(value: Int, file: String, key: String) {
        MMKVFactory.getPrefs(file).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun write(value: String?, file: String, key: String) {
        MMKVFactory.getPrefs(file).edit().putString(key, value).apply()
    }
}

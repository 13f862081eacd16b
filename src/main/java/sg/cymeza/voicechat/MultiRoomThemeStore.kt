package sg.cymeza.voicechat

import android.content.Context

/** The multi-room theme lists per voice-room flag (-1 default, 0 primary, 1 secondary), the callbacks waiting for them, and their saved copies. */
class MultiRoomThemeStore {
    /** Called with a result code (200 = loaded) and the stored theme list. */
    fun interface Callback {
        fun onResult(code: Int, themes: List<Any?>)
    }

    val defaultThemes: MutableList<Any?> = ArrayList()
    val primaryThemes: MutableList<Any?> = ArrayList()
    val secondaryThemes: MutableList<Any?> = ArrayList()
    val defaultCallbacks: MutableList<Callback> = ArrayList()
    val primaryCallbacks: MutableList<Callback> = ArrayList()
    val secondaryCallbacks: MutableList<Callback> = ArrayList()

    /** The stored list of a voice-room flag, null for a flag outside -1..1. */
    fun themesOf(flag: Int): MutableList<Any?>? = when (flag) {
        -1 -> defaultThemes
        0 -> primaryThemes
        1 -> secondaryThemes
        else -> null
    }

    /** Writes the flag's list as JSON to the theme prefs, one key per flag. */
    fun save(flag: Int) {
        val themes = themesOf(flag) ?: return
        val json = synchronized(themes) { GsonUtils.beanToJson(ArrayList(themes)) }
        AppContext2.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString("themes_$flag", json).apply()
    }

    object Holder {
        @JvmField
        val INSTANCE = MultiRoomThemeStore()
    }

    companion object {
        private const val PREFS_NAME = "multi_room_theme_store"
    }
}

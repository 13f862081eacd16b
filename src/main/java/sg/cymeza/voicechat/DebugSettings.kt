package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Developer toggles, kept in the debug settings prefs. */
object DebugSettings {
    @JvmField
    val preferences: SharedPreferences = MMKVFactory.getSharedPreferences("debug_settings")

    /** Treats the device as super-low-end whatever its model and memory. */
    val forceSuperLowEndDevice: Boolean
        get() = preferences.getBoolean("force_super_low_end_device", false)
}

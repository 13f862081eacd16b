package sg.cymeza.voicechat

import android.content.Context

/**
 * The main process's settings listeners: after init, every settings change re-applies the push SDK
 * selection (SettingsUpdateListener), on the fetching thread.
 */
object SettingsListenerRegistry {
    @JvmStatic
    fun init(@Suppress("UNUSED_PARAMETER") context: Context) {
        SettingsManager2.setListenerEnabled(SettingsUpdateListener(), false)
    }
}

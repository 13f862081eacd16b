package sg.cymeza.voicechat

import android.util.Log

/** Player options that the app hands to the media player. */
object AppPlayerBridge {
    @Volatile
    var hevcEnabled = false
        private set

    @JvmStatic
    fun setHevcEnabled(enabled: Boolean) {
        hevcEnabled = enabled
        Log.i("AppPlayerBridge", "setHevcEnabled $enabled")
    }
}

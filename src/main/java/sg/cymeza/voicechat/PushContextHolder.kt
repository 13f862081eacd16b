package sg.cymeza.voicechat

import android.content.Context

/** The context the push SDK was initialised with; null before the push SDK is set up. */
object PushContextHolder {
    @JvmStatic
    val context: Context?
        get() = PushManager2.appContext
}

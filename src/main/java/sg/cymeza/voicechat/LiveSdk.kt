package sg.cymeza.voicechat

import android.app.Application

/** The Application the live SDK works against. */
object LiveSdk {
    @JvmStatic
    val application: Application
        get() = AppContextHolder.application
}

package sg.cymeza.voicechat

import android.app.Application

/** The running Application, as start-up code sees it. */
object StartupApp {
    @JvmStatic
    val application: Application
        get() = AppContextHolder.application
}

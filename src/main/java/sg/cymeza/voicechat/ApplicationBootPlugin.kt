package sg.cymeza.voicechat

import android.content.Context

/** APM plugin for the application launch stat (time from process start to the first message). */
class ApplicationBootPlugin : ChatModule() {
    override fun isAvailable(context: Context): Boolean = true

    override fun getName4(): String = "ApplicationBootPlugin"

    override fun start3() {
        LogFacade.info("ApplicationBootPlugin", "application boot stat enabled")
    }
}

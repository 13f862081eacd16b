package sg.cymeza.voicechat

import androidx.work.Configuration
import androidx.work.WorkManager

/** Initialises WorkManager with the default configuration when it was not initialised at start-up. */
object WorkManagerFallback {
    @JvmStatic
    fun initialize() {
        try {
            WorkManager.initialize(AppContextHolder.getContext(), Configuration.Builder().build())
        } catch (e: IllegalStateException) {
            LogFacade.error("WorkManagerInit", "initialize failed: " + e.message)
        }
    }
}

package sg.cymeza.voicechat

import android.app.Application
import sg.cymeza.voicechat.sdk.exchangekey.SignUtil

/** Loads the native signing library once per process and checks that it is linked. */
object SecuritySdk {
    @Volatile
    var initialized = false
        private set

    @JvmStatic
    fun init(application: Application) {
        synchronized(this) {
            if (initialized) {
                return
            }
            try {
                LogFacade.info("SecuritySdkInit", "sign version " + SignUtil.getSignVersion() + " for " + application.packageName)
                initialized = true
            } catch (e: LinkageError) {
                LogFacade.error("SecuritySdkInit", "native security library not available: " + e.message)
            }
        }
    }
}

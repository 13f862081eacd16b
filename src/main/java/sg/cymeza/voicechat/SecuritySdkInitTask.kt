package sg.cymeza.voicechat

import android.app.Application

/** Initialises the security SDK off the main thread. */
class SecuritySdkInitTask(private val application: Application) : Runnable {
    override fun run() {
        SecuritySdk.init(application)
    }
}

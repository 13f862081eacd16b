package sg.cymeza.voicechat

import android.app.Application
import android.content.Context

/** APM plugin for memory monitoring: starts the process-wide [ApmManager] with its config. */
class MonitorPlugin(@JvmField val config: ModeSupplier) : ChatModule() {
    private var application: Application? = null

    override fun isAvailable(context: Context): Boolean {
        application = context.applicationContext as? Application
        return application != null
    }

    override fun getName4(): String = "MonitorPlugin"

    override fun start3() {
        val app = application ?: return
        ApmManager.init(app, config)
    }
}

package sg.cymeza.voicechat

import android.content.Context

/** Network probing in the service process: its reporter and context, set once at start-up. */
class NetProbeManager private constructor() {
    @Volatile
    var reporter: NetProbeReporter? = null

    @Volatile
    var context: Context? = null

    @Volatile
    var initialized = false

    object InstanceHolder {
        @JvmField
        val INSTANCE = NetProbeManager()
    }
}

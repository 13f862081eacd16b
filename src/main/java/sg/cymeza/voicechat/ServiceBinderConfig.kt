package sg.cymeza.voicechat

import android.app.Service

/** Which service the UI process binds for the network engine, and the connector that binds it. */
object ServiceBinderConfig {
    @JvmField
    @Volatile
    var serviceClass: Class<out Service>? = null

    @JvmField
    @Volatile
    var connector: ServiceConnectorImpl? = null
}

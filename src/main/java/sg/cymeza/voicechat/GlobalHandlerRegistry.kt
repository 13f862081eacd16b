package sg.cymeza.voicechat

import android.os.Handler

/** Holds the process-wide handler that global callbacks are posted to. */
class GlobalHandlerRegistry private constructor() {
    @Volatile
    var handler: Handler? = null

    object InstanceHolder {
        @JvmField
        val INSTANCE = GlobalHandlerRegistry()
    }
}

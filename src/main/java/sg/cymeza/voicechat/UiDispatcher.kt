package sg.cymeza.voicechat

import android.os.Handler

/** Gives the main-thread handler, that of [MainHandler2]. */
object UiDispatcher {
    val mainHandler: Handler
        get() = MainHandler2.handler
}

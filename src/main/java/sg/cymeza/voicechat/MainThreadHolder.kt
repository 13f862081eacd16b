package sg.cymeza.voicechat

import android.os.Handler

/** The main-thread handler; see [MainThreadRunner]. */
object MainThreadHolder {
    val mainHandler: Handler
        get() = MainThreadRunner.getHandler()
}

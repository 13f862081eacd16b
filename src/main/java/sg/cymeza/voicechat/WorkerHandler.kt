package sg.cymeza.voicechat

import android.os.Handler
import android.os.HandlerThread

/** A Handler on one shared worker thread, started on first use. */
object WorkerHandler {
    private val handler: Handler by lazy {
        val thread = HandlerThread("worker-handler")
        thread.start()
        Handler(thread.looper)
    }

    @JvmStatic
    fun get(): Handler = handler
}

package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentLinkedQueue

/** Init work queued before the app's init task ran; run once that task reaches its end. */
object DeferredInit {
    @JvmField
    val tasks = ConcurrentLinkedQueue<Runnable>()

    @JvmStatic
    fun run() {
        while (true) {
            val task = tasks.poll() ?: return
            try {
                task.run()
            } catch (e: Exception) {
                LogFacade.error("DeferredInit", "deferred init task failed: $e")
            }
        }
    }
}

package sg.cymeza.voicechat

import android.os.HandlerThread
import java.util.concurrent.ConcurrentHashMap

/** Named background job queues of the process; init starts the queue's worker thread once. */
object QueueRegistry {
    private val queues = ConcurrentHashMap<String, HandlerThread>()

    @JvmStatic
    fun init(name: String) {
        queues.getOrPut(name) { HandlerThread(name).apply { start() } }
    }
}

package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/** One background thread that runs the message-sending work in order. */
object SingleThread {
    @JvmStatic
    val dispatcher: CoroutineDispatcher by lazy {
        Executors.newSingleThreadExecutor { r -> Thread(r, "msg-send-single").apply { isDaemon = true } }
            .asCoroutineDispatcher()
    }
}

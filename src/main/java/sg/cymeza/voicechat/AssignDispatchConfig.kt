package sg.cymeza.voicechat

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Whether assigned push and response callbacks run on their own executor (off unless configured), and that executor. */
object AssignDispatchConfig {
    @JvmField
    val enabled: Lazy<Boolean> = lazy { false }

    @JvmField
    val executor: Lazy<ThreadPoolExecutor> = lazy {
        ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, LinkedBlockingQueue())
    }
}

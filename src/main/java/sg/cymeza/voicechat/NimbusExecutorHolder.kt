package sg.cymeza.voicechat

import java.util.concurrent.Executor

/** The executor the web SDK runs its background work on. */
object NimbusExecutorHolder {
    @JvmField
    @Volatile
    var executor: Executor? = null
}

package sg.cymeza.voicechat

import android.content.Context
import android.net.TrafficStats
import java.util.concurrent.atomic.AtomicBoolean

/** Samples the network traffic of this app's uid in the service process. */
object UidTrafficMonitor {
    @JvmField
    val stopped = AtomicBoolean(true)

    @JvmField
    @Volatile
    var uid = -1

    @JvmField
    @Volatile
    var task: SampleTask? = null

    @JvmField
    @Volatile
    var future: Subscription? = null

    /** One sample: the bytes received and sent by the uid since boot, logged unless stopped. */
    class SampleTask : Runnable {
        @JvmField
        var context: Context? = null

        override fun run() {
            if (stopped.get() || uid < 0) {
                return
            }
            val rx = TrafficStats.getUidRxBytes(uid)
            val tx = TrafficStats.getUidTxBytes(uid)
            LogFacade.info("UidTrafficMonitor", "uid=$uid rx=$rx tx=$tx package=" + context?.packageName)
        }
    }
}

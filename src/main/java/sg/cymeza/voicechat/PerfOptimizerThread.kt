/*
 * A shared "perf_optimizer" handler thread starts on the first read of handler, and the
 * synchronized lazy makes that start happen once.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.HandlerThread

class PerfOptimizerThread(name: String) : HandlerThread(name) {
    companion object {
        val instance = PerfOptimizerThread("perf_optimizer")
        val handler: Lazy<Handler> = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            instance.start()
            Handler(instance.looper)
        }
    }
}

/*
 * Holds one shared single-thread executor, created on first access, so tasks submitted to it run
 * one at a time in submission order.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorHolder {
    val ioExecutor: ExecutorService by lazy(SingleThreadExecutorFactory)

    private object SingleThreadExecutorFactory : () -> ExecutorService {
        override fun invoke(): ExecutorService {
            return Executors.newSingleThreadExecutor()
        }
    }
}

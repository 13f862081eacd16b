/*
 * Holds three lazily built executor pools for SVGA work plus a main-thread executor. Each pool
 * comes from the optional ExecutorProvider5 when it supplies one. Otherwise it is a fixed
 * two-thread pool with an unbounded queue whose idle threads, core ones included, exit after 10
 * seconds.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SvgaExecutors(
    private val factory: ExecutorProvider5?
) {
    val computeExecutor: Lazy<Executor> = lazy {
        factory?.getThreadPool() ?: ThreadPoolExecutor(
            2, 2, 10, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory4("svga-bg-executors")
        ).apply { allowCoreThreadTimeOut(true) }
    }

    val ioExecutor: Lazy<ExecutorService> = lazy {
        factory?.getIoExecutor()
            ?: ThreadPoolExecutor(
                2, 2, 10, TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                NamedThreadFactory4("svga-io-executors")
            ).apply { allowCoreThreadTimeOut(true) }
    }

    val networkExecutor: Lazy<ExecutorService> = lazy {
        // The network pool is taken from the provider's getMainExecutor.
        factory?.getMainExecutor()
            ?: ThreadPoolExecutor(
                2, 2, 10, TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                NamedThreadFactory4("svga-network-executors")
            ).apply { allowCoreThreadTimeOut(true) }
    }

    /**
     * Created on the first read of mainThreadExecutor and reused after that.
     */
    val mainThreadExecutorLazy = lazy(MainThreadExecutorFactory)

    val mainThreadExecutor: Executor get() = mainThreadExecutorLazy.value
}

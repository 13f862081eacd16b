package sg.cymeza.voicechat

import bolts.Task
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 磁盘缓存文件读取 Producer：使用 FileCacheHolder 执行异步 I/O 读取磁盘文件，
 * 通过适配器传递给消费者。A miss goes to the next producer (the network fetch).
 */
class DiskCacheReadProducer(
    val diskCache: FileCacheHolder,
    producer: RemoteFetcher?,
    uiExecutors: Executor,
) : DataSource<InputStream> {
    /** Fetches on a disk miss; null when nothing stands behind the disk cache. */
    val nextProducer: DataSource<StreamOpener>? = producer

    val uiExecutor: Executor = uiExecutors

    /**
     * close() sets this flag, and every DiskCacheReader gets it, so reads already in flight can
     * see the cancellation. Once this producer is closed it stays closed.
     */
    val cancelled = AtomicBoolean(false)

    override fun getName2(): String {
        return "DiskCacheReadProducer"
    }

    override fun close() {
        this.cancelled.set(true)
    }

    override fun fetch(consumer: ResultCallback14<InputStream>, context: SvgaAnimationLoader) {
        context.listener?.onProducerStart(context.materialId, getName2())
        val cacheKey = context.loader.value
        // If scheduling fails, the error is logged and wrapped as a failed task, so the consumer
        // still receives it through the same continuation.
        val future: Task<FileStreamSource?> = try {
            Task.call(
                DiskCacheReader(this.cancelled, this.diskCache, cacheKey, true),
                this.diskCache.ioExecutor
            )
        } catch (e: Exception) {
            Log2.logThrowable("DiskCache", e, cacheKey.source)
            Task.forError(e)
        }

        // The result is delivered on uiExecutor, not on the disk I/O executor.
        future.continueWith(
            DiskCacheReadConsumer(
                context.listener,
                context.materialId,
                this, FileStreamResultHandler(consumer), context
            ), this.uiExecutor
        )
    }
}

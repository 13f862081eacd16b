package sg.cymeza.voicechat

import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 磁盘缓存文件读取 Producer：使用 FileCacheHolder 执行异步 I/O 读取磁盘文件，
 * 通过适配器传递给消费者。
 */
class DiskCacheReadProducer(
    val diskCache: FileCacheHolder,
    producer: RemoteFetcher?,
    uiExecutors: Executor,
) :
    ResourceProducer<InputStream> {
    val producer: ResourceProducer<StreamOpener>?

    val uiExecutor: Executor

    /**
     * close() sets this flag, and every DiskCacheReader gets it, so reads already in flight can
     * see the cancellation. No shown code resets it, so once this producer is closed it stays
     * closed.
     */
    val cancelled = AtomicBoolean(false)

    init {
        this.producer = producer
        this.uiExecutor = uiExecutors
    }

    override fun getName(): String {
        return "DiskCacheReadProducer"
    }

    override fun close() {
        this.cancelled.set(true)
    }

    override fun fetch(consumer: ResultCallback14<InputStream>, context: SvgaAnimationLoader) {
        val listener = context.listener
        if (listener != null) {
            listener.onStart(context.materialId, getName())
        }
        // The loader value must be a StringIntCacheKey. Any other type throws ClassCastException
        // here, before a read is scheduled.
        val cacheKey = context.loader.value as StringIntCacheKey
        // If scheduling fails, the error is logged and wrapped as a failed handle, so the consumer
        // still receives it through the same continuation.
        val future = try {
            TaskHandle.call(
                DiskCacheReader(this.cancelled, this.diskCache, cacheKey, true),
                this.diskCache.ioExecutor
            )
        } catch (e: Exception) {
            Log2.logThrowable("DiskCache", e, cacheKey.source)
            TaskHandle.forError(e)
        }


        // The result is delivered on uiExecutor, not on the disk I/O executor.
        future!!.continueWith(
            DiskCacheReadConsumer(
                context.listener,
                context.materialId,
                this, FileStreamResultHandler(consumer), context
            ), this.uiExecutor
        )
    }
}

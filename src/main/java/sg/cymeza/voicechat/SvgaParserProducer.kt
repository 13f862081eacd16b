/*
 * Produces parsed SVGA results by first looking up the unzip disk cache on the network config's IO
 * executor; a hit is parsed from the cached path, a miss passes the fetch to the wrapped input
 * producer with a consumer given that same path.
 */
package sg.cymeza.voicechat

import bolts.Task
import com.opensource.svgaplayer.control.SvgaSourceRegistry
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SvgaParserProducer(private val inputProducer: DataSource<InputStream>, private val unZipCache: FileTask) :
    DataSource<ImageResult<BitmapCacheSize>> {
    /**
     * Shared with the disk cache task so close can signal a lookup already under way.
     */
    private val cancelled = AtomicBoolean(false)
    override fun getName2(): String {
        return "SvgaParserProducer"
    }

    @Throws(IOException::class)
    override fun close() {
        cancelled.set(true)
        inputProducer.close()
    }

    override fun fetch(
        consumer: ResultCallback14<ImageResult<BitmapCacheSize>>,
        context: SvgaAnimationLoader
    ) {
        val listener = context.listener
        listener?.onProducerStart(context.id, "SvgaParserProducer")
        val key = context.lazyKey.value
        val executor: Executor = SvgaSourceRegistry.SourceFactory.getNetworkConfig().ioExecutor.value
        // A failure to create or schedule the lookup is logged and turned into a failed task, so
        // the continuation still runs.
        val diskCacheTask: Task<File?> = try {
            val diskCacheGetTask = DiskCacheGetTask(cancelled, unZipCache, key, true)
            Task.call(diskCacheGetTask, executor)
        } catch (exception: Exception) {
            SvgaSdkHelper.logThrowable("UnZipCache", exception, key)
            Task.forError(exception)
        }
        diskCacheTask.continueWith { task ->
            val fileCachePath = unZipCache.getPath(context.lazyKey.value.source)!!
            // A faulted bolts task has a null result, so lookup errors take the same path as a
            // cache miss.
            if (task.result != null) {
                val callback = SvgaParserCallback(listener, context, consumer)
                com.opensource.svgaplayer.x.x(fileCachePath, callback, null)
            } else {
                val svgaParserProducer2 = SvgaParserProducer2(consumer, context, fileCachePath)
                inputProducer.fetch(svgaParserProducer2, context)
            }
            return@continueWith null
        }
    }

}

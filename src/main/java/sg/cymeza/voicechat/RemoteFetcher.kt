package sg.cymeza.voicechat

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.Executor

/**
 * Last producer of the SVGA network chain: downloads the animation with [fetcher], stores the
 * bytes in the file cache of [fileCacheHolder] and hands the cached file to the consumer on
 * [resultExecutor]. The cache lookup after the download runs on [ioExecutor].
 */
class RemoteFetcher(
    private val fileCacheHolder: FileCacheHolder,
    private val ioExecutor: Executor,
    private val resultExecutor: Executor,
    private val fetcher: ResultFactory
) : DataSource<StreamOpener> {
    @Volatile
    private var request: ResourceCloser? = null

    override fun getName2(): String = "RemoteFetcher"

    override fun close() {
        request?.close()
        request = null
    }

    override fun fetch(consumer: ResultCallback14<StreamOpener>, context: SvgaAnimationLoader) {
        val listener = context.listener
        val requestId = context.requestId
        listener?.onProducerStart(requestId, getName2())
        val key = context.loader.value
        request = fetcher.create(context, object : FetchCallback {
            override fun onData(inputStream: InputStream) {
                // The stream belongs to the download and is read before this returns.
                fileCacheHolder.fileCache.deliver(key, inputStream)
                ioExecutor.execute {
                    val cached = fileCacheHolder.fileCache.open(key)
                    resultExecutor.execute {
                        if (cached != null) {
                            listener?.onProducerFinishWithSuccess(requestId, getName2())
                            listener?.onUltimateProducerReached(requestId, getName2(), true)
                            consumer.onSuccess(StreamOpener { FileInputStream(cached.file) })
                        } else {
                            val error = FileNotFoundException("downloaded animation missing from the file cache: ${key.source}")
                            listener?.onProducerFinishWithFailure(requestId, getName2(), error)
                            listener?.onUltimateProducerReached(requestId, getName2(), false)
                            consumer.onFailure(error)
                        }
                    }
                }
            }

            override fun onProgress(progress: Int) {
                consumer.onProgress(progress)
            }

            override fun onComplete() {
            }

            override fun onFailure(e: Exception) {
                listener?.onProducerFinishWithFailure(requestId, getName2(), e)
                listener?.onUltimateProducerReached(requestId, getName2(), false)
                resultExecutor.execute { consumer.onFailure(e) }
            }
        })
    }
}

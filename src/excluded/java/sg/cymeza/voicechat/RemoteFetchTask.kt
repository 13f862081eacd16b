/*
 * Stores a fetched stream in the fetcher's cache under the key, then reads it back and delivers
 * the cached result, not the raw stream, to the consumer. The optional listener is told of success
 * or failure and whether the final producer was reached.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.producer.StreamNotFoundException
import java.io.FileNotFoundException
import java.io.InputStream

class RemoteFetchTask(
    @JvmField val host: RemoteFetcher,
    @JvmField val key: StringIntCacheKey,
    @JvmField val data: InputStream?,
    @JvmField val consumer: ResultCallback14,
    @JvmField val listener: FetchCallback?,
    @JvmField val context: SvgaAnimationLoader,
    @JvmField val tag: String
) : Runnable {

    override fun run() {
        // Saving before loading means the consumer always receives what the cache holds, so a
        // failed save shows up as a null load.
        host.fetcherConfig.cache.save(key, data)
        val fromCache = host.fetcherConfig.cache.load(key)
        val fetchCallback = listener
        if (fromCache != null) {
            try {
                consumer.onNewResult(fromCache)
                if (fetchCallback != null) {
                    fetchCallback.onProducerFinishWithSuccess(context.requestId, tag)
                    fetchCallback.onUltimateProducerReached(context.requestId, tag, true)
                }
            } catch (e: StreamNotFoundException) {
                consumer.onFailure(e)
                fetchCallback?.onProducerFinishWithFailure(context.requestId, tag, e)
                fetchCallback?.onUltimateProducerReached(context.requestId, tag, false)
            }
        } else {
            // A null load is reported as a FileNotFoundException.
            val exception = FileNotFoundException("RemoteFetchProducer can not find resource")
            consumer.onFailure(exception)
            fetchCallback?.onProducerFinishWithFailure(context.requestId, tag, exception)
            fetchCallback?.onUltimateProducerReached(context.requestId, tag, false)
        }
    }
}

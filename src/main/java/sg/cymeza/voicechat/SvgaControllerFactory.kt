package sg.cymeza.voicechat

import android.content.Context
import com.opensource.svgaplayer.control.SvgaController
import com.opensource.svgaplayer.control.SvgaSourceRegistry
import com.opensource.svgaplayer.datasource.AbstractDataSource
import com.opensource.svgaplayer.datasource.SvgaDataSource
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/** Builds (or refits) the SvgaController of a CommonSvgaView for one svga request. */
class SvgaControllerFactory {
    var context: Context? = null
    var cacheStrategy: CacheStrategy? = null
    var callback: ValueSupplier<SvgaLoadListener?>? = null
    var cachedController: SvgaController? = null
    var request: SvgaSourceDescriptor? = null

    companion object {
        val nextId = AtomicLong()
    }

    fun createController(svgaRetryCount: Int): SvgaController {
        // Reuses cachedController when set. A new one starts justConstructed, so the release-queue
        // step below is skipped for it.
        val svgaController = cachedController ?: SvgaController().apply {
            justConstructed = true
            errorHolder = LocalTestingDirProvider()
        }
        // Ids come from a process-wide atomic counter, so each call gets a distinct id.
        val controllerId = nextId.getAndIncrement().toString()
        val svgaRequest = request
        // The retry count is written into the request before the key is built, so key and request
        // agree. With no request there is no key.
        val cacheKey = svgaRequest?.also { it.retryCount = svgaRetryCount }?.let {
            StringIntCacheKey(it.uri.toString(), it.retryCount)
        }
        val hostContext = context
        // Without a request the supplier hands out a failed source instead of loading anything.
        val dataSourceSupplier = ValueSupplier<AbstractDataSource<ImageResult<BitmapCacheSize>>> {
            @Suppress("UNCHECKED_CAST")
            if (svgaRequest == null) {
                SvgaDataSource<ImageResult<BitmapCacheSize>>().apply {
                    setFailure(NullPointerException("No svga request was specified!"))
                }
            } else {
                val factory = SvgaSourceRegistry.SourceFactory
                factory.createDataSource(
                    factory.createProducerSequence(svgaRequest),
                    svgaRequest,
                    SvgaSourceRegistry.listenerChain,
                    hostContext
                ) as AbstractDataSource<ImageResult<BitmapCacheSize>>
            }
        }

        // Takes a reused controller out of the pending release queue.
        if (!svgaController.justConstructed) {
            DeferredReleaser.MainThreadAssert.assertMainThread()
            SvgaController.sIdGenerator.deferred.remove(svgaController)
        }
        svgaController.justConstructed = false
        svgaController.releaseResources()
        svgaController.contextRef = WeakReference(hostContext)
        svgaController.requestId = controllerId
        svgaController.cacheKey = cacheKey
        svgaController.dataSourceSupplier = dataSourceSupplier
        svgaController.animationCallback = callback
        return svgaController
    }
}

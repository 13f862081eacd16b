package sg.cymeza.voicechat

import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

class SvgaControllerFactory {
    var context: Context? = null
    var cacheStrategy: CacheStrategy? = null
    var callback: DataSourceSupplier<SvgaData>? = null
    var cachedController: com.opensource.svgaplayer.control.u? = null
    var request: SvgaSourceDescriptor? = null

    companion object {
        val nextId = AtomicLong()
    }

    fun createController(svgaRetryCount: Int): com.opensource.svgaplayer.control.u {
        // Reuses cachedController when set. A new one starts with c = true, so the release-queue
        // step below is skipped for it.
        val svgaController = cachedController ?: com.opensource.svgaplayer.control.u().apply {
            c = true
            e = LocalTestingDirProvider()
        }
        // Ids come from a process-wide atomic counter, so each call gets a distinct id.
        val controllerId = nextId.getAndIncrement().toString()
        // The retry count is written into the request before the key is built, so key and request
        // agree. With no request there is no key.
        val cacheKey = request?.also { it.svgaRetryCount = svgaRetryCount }?.let {
            StringIntCacheKey(it.svgaUri.toString(), it.svgaRetryCount)
        }
        // Without a request the supplier carries a NullPointerException instead of loading
        // anything.
        val dataSourceSupplier = request?.let {
            com.opensource.svgaplayer.control.z(svgaController, it, controllerId)
        } ?: FailedDataSourceSupplier(NullPointerException("No svga request was specified!"))

        // Takes the controller out of the pending release queue.
        if (!svgaController.c) {
            val releaseQueue = com.opensource.svgaplayer.control.u.g
            PendingReleaseQueue.checkThread()
            releaseQueue.pending.remove(svgaController)
        }
        svgaController.c = false
        svgaController.v()
        svgaController.d = WeakReference(context)
        svgaController.z = controllerId
        svgaController.w = cacheKey
        svgaController.a = dataSourceSupplier
        svgaController.c = false
        svgaController.v = cacheStrategy
        synchronized(svgaController) {}
        svgaController.u = callback

        return svgaController
    }
}

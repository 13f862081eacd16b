package sg.cymeza.voicechat

import android.net.Uri
import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder

object ImagePrefetchUtils {

    private const val TAG = "CoffeeMatchUtils"

    @JvmStatic
    fun isMainThread(): Boolean {
        // True only when the calling thread's looper is the main looper; a thread without a looper
        // gets null, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper()
    }

    @JvmStatic
    fun prefetchResource(resourceId: Int) {
        val uri = Uri.parse("res:///" + resourceId)
        val url = uri.toString()
        if (url.isEmpty()) return

        val pipeline = Fresco.getImagePipeline()
        // 已在内存缓存中则不再预取
        val hasCache = pipeline.isInBitmapMemoryCache(uri)
        LogFacade.debug(TAG, "prefetchToBitmapCache hasCache = $hasCache, url = $uri")
        if (!hasCache) {
            val context = AppContextHolder.getContext()
            val executor = ImageLoader2.executor
            // The request is built only from the URI with default options, and the prefetch runs
            // inside Fresco without this call waiting for it.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build()
            Fresco.getImagePipeline().prefetchToBitmapCache(
                imageRequest,
                context
            )
        }
    }
}

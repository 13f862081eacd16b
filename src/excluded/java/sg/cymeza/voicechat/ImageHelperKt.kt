package sg.cymeza.voicechat

import android.graphics.Bitmap
import com.facebook.datasource.AbstractDataSource
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun fetchImageSuspend(url: String?, level: Int, postProcessor: BitmapTransform): Bitmap? {
    // A null or empty url, or Fresco not yet initialized, returns null at once and starts no
    // request.
    return if (!url.isNullOrEmpty() && Fresco.hasBeenInitialized()) {
        suspendCancellableCoroutine<Bitmap?> { cont ->
            cont.invokeOnCancellation {
                TraceLog.error("ImageHelperExt", "fetchImageSuspend cancel url: $url, exception is $it")
            }
            TraceLog.info("ImageHelperExt", "fetchImageSuspend url: $url")
            // Each branch below resumes the continuation, so the caller gets either a bitmap or
            // null.
            val dataSubscriber = object : BaseBitmapSubscriber() {
                override fun onNewResult(bitmap: Bitmap?) {
                    when {
                        bitmap == null -> {
                            AppLog.error("ImageHelperExt", "fetchImageSuspend, bitmap is null !")
                            resumeResultSafely(null, cont)
                        }
                        // A recycled bitmap cannot be copied, so it is reported as null.
                        bitmap.isRecycled -> {
                            AppLog.error("ImageHelperExt", "fetchImageSuspend, bitmap has recycled !")
                            resumeResultSafely(null, cont)
                        }
                        else -> {
                            //Bitmap返回时clone一份，否则可能会被回收
                            resumeResultSafely(bitmap.copy(bitmap.config, true), cont)
                        }
                    }
                }

                override fun onFailureImpl(dataSource: AbstractDataSource<*>) {
                    AppLog.error("ImageHelperExt", "fetchImageSuspend, onFailureImpl !")
                    resumeResultSafely(null, cont)
                }
            }
            ImageLoader2.fetchImageSuspend(url, level, postProcessor, dataSubscriber)
        }
    } else {
        null
    }
}

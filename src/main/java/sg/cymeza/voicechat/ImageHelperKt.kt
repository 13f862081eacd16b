/*
 * Turns Fresco's callback-based decode pipeline into a suspend call. The coroutine suspends, a
 * bitmap subscriber is attached to the pipeline's data source, and each subscriber callback
 * resumes the continuation through CoroutineResumeKt.resumeResultSafely. A missing bitmap, a
 * recycled bitmap and a failed fetch all end in the same null result.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.datasource.AbstractDataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fetches the image at url through Fresco's pipeline, sized for level px (ImageUrlUtils), and
 * returns a copy of the decoded bitmap, or null on any failure. A postProcessor that is also a
 * Fresco Postprocessor is applied to the request.
 */
suspend fun fetchImageSuspend(url: String?, level: Int, postProcessor: BitmapTransform?): Bitmap? {
    // A null or empty url, or an uninitialized Fresco, returns null at once without suspending or
    // building a request.
    return if (!url.isNullOrEmpty() && Fresco.hasBeenInitialized()) {
        suspendCancellableCoroutine<Bitmap?> { cont ->
            cont.invokeOnCancellation {
                TraceLog.error("ImageHelperExt", "fetchImageSuspend cancel url: $url, exception is $it")
            }
            TraceLog.info("ImageHelperExt", "fetchImageSuspend url: $url")
            val dataSubscriber = object : BaseBitmapSubscriber() {
                override fun onNewResult(bitmap: Bitmap?) {
                    when {
                        bitmap == null -> {
                            AppLog.error("ImageHelperExt", "fetchImageSuspend, bitmap is null !")
                            CoroutineResumeKt.resumeResultSafely(null, cont)
                        }
                        // A recycled bitmap cannot be copied, so it is reported as null just like
                        // a missing one.
                        bitmap.isRecycled -> {
                            AppLog.error("ImageHelperExt", "fetchImageSuspend, bitmap has recycled !")
                            CoroutineResumeKt.resumeResultSafely(null, cont)
                        }
                        else -> {
                            //Bitmap返回时clone一份，否则可能会被回收
                            CoroutineResumeKt.resumeResultSafely(bitmap.copy(bitmap.config, true), cont)
                        }
                    }
                }

                override fun onFailureImpl(dataSource: AbstractDataSource<*>) {
                    AppLog.error("ImageHelperExt", "fetchImageSuspend, onFailureImpl !")
                    CoroutineResumeKt.resumeResultSafely(null, cont)
                }
            }
            // With level 0 or below the url is fetched unchanged; a positive level lets
            // ImageUrlUtils pick a sized variant.
            val sized = if (level > 0) ImageUrlUtils.getSuitableImageUrl(url, level) else url
            val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(sized))
            (postProcessor as? Postprocessor)?.let { builder.setPostprocessor(it) }
            // Subscriber callbacks run on ImageLoader2.executor, so the continuation is resumed
            // from that executor's thread.
            Fresco.getImagePipeline().fetchDecodedImage(builder.build(), null)
                .subscribe(dataSubscriber, ImageLoader2.executor)
        }
    } else {
        null
    }
}

/*
 * Loads an image from a URL into a target by racing the decode against a timeout that shows the
 * placeholder. With no URL, or a timeout of zero or less, the placeholder goes to the base class
 * at construction. Otherwise the placeholder is shown only if the timeout fires first. The load
 * still finishes and replaces it.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.Drawable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.selects.select

class BitmapLoader(
    imgUrl: String?,
    placeholder: Drawable?,
    transform: BitmapTransform?,
    timeoutMs: Long
): BaseImageTarget(if (timeoutMs <= 0 || imgUrl.isNullOrEmpty()) placeholder else null) {

    init {
        CoroutineBuilders.launchWithDefaults(EmptyContextProvider, null, null) {
            if (imgUrl.isNullOrEmpty()) return@launchWithDefaults
            if (timeoutMs <= 0) {
                decodeBitmap(imgUrl, transform)
                return@launchWithDefaults
            }
            val job = CoroutineBuilders.asyncWithDefaults(this, null) {
                decodeBitmap(imgUrl, transform)
                1
            }
            val timeoutJob = CoroutineBuilders.asyncWithDefaults(this, null) {
                kotlinx.coroutines.delay(timeoutMs)
                placeholder?.let {
                    CoroutineBuilders.runWithContext(DispatcherHolder.getScope()) {
                        applyDrawable(it)
                    }
                }
                0
            }
            // 图片加载先完成得到 1，超时先到得到 0
            if (awaitFirstResult(job, timeoutJob) == 0) {
                // The timeout won, so the placeholder is already applied; keep waiting for the
                // real image.
                job.await()
            } else {
                // The image won, so the timer is cancelled before it can put the placeholder over
                // the loaded bitmap.
                timeoutJob.cancel(null)
            }
        }
    }

    private suspend fun decodeBitmap(imgUrl: String, transform: BitmapTransform?) {
        val bitmap = fetchImageSuspend(imgUrl, -1, transform)
        CoroutineBuilders.runWithContext(DispatcherHolder.getScope(), BitmapDrawableCoroutine(bitmap, this, null))
    }
}

/** The value of whichever of the two finishes first. */
private suspend fun <T> awaitFirstResult(first: Deferred<T>, second: Deferred<T>): T =
    select {
        first.onAwait { it }
        second.onAwait { it }
    }

/*
 * Adapts a Fresco bitmap data subscriber to an rx Subscriber. Each result emits exactly one value
 * and then completes, and a failure emits an error.
 */
package sg.cymeza.voicechat

import rx.Subscriber

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

class BitmapPushSubscriber(
    private val observer: Subscriber<in Any?>
) : BaseBitmapDataSubscriber() {

    override fun onNewResultImpl(bitmap: Bitmap?) {
        // Null, recycled or config-less bitmaps are forwarded as they are, because copy needs a
        // config; subscribers may therefore receive null.
        if (bitmap == null || bitmap.isRecycled || bitmap.config == null) {
            observer.onNext(bitmap)
            observer.onCompleted()
        } else {
            // Fresco only keeps the delivered bitmap valid during this callback, so a mutable copy
            // is emitted instead.
            val bitmap2 = requireNotNull(bitmap.config).let { conf ->
                bitmap.copy(conf, true)
            }
            observer.onNext(bitmap2)
            observer.onCompleted()
            YYLog.info("NotificationTypePushAction", "bitmap not null")
        }
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        // Every failure reaches the subscriber as a Throwable with an empty message.
        val throwable = Throwable("")
        observer.onError(throwable)

        YYLog.info("NotificationTypePushAction", "onFailureImpl")
    }
}

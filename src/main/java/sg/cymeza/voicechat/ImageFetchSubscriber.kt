package sg.cymeza.voicechat

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting continuation with the fetched image, or null on failure or cancellation.
class ImageFetchSubscriber(
    consumer: CancellableContinuation<CloseableImage?>
) : BaseDataSubscriber<CloseableReference<CloseableImage>>() {

    val consumer: Continuation<CloseableImage?> = consumer

    public override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        LogFacade.info("ImageUtils#", "fetchImage onNewResultImpl")
        // An unfinished data source is skipped, so the waiter is resumed only with the final
        // result.
        val result = if (dataSource.isFinished) {
            dataSource.result?.get()
        } else {
            return
        }
        consumer.resumeWith(Result.success(result))
        // The image is read from the data source before it is closed.
        dataSource.close()
    }

    public override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        LogFacade.warn("ImageUtils#", "fetchImage onFailureImpl", dataSource.failureCause)
        // A failure resumes with a successful null, so the waiter never sees the exception. The
        // cause is only logged.
        consumer.resumeWith(Result.success(null))
    }

    public override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) = consumer.resumeWith(Result.success(null))
}

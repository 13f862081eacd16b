package sg.cymeza.voicechat

import com.facebook.datasource.AbstractDataSource
import kotlin.Result

// Resumes the waiting continuation with the fetched image, or null on failure or cancellation.
class ImageFetchSubscriber(
    consumer: CancellableContinuation2
) : BaseDataSubscriber<CloseableReference<CloseableImage?>?>() {

    val consumer: ResumeTarget<CloseableImage?> = consumer

    public override fun onNewResultImpl(dataSource: AbstractDataSource<CloseableReference<CloseableImage?>?>) {
        LogFacade.info("ImageUtils#", "fetchImage onNewResultImpl")
        // An unfinished data source resumes the waiter with null instead of waiting for a final
        // result.
        val result = if (dataSource.isFinished) {
            dataSource.result?.get()
        } else {
            null
        }
        consumer.resumeWith(Result.success(result))
        // The image is read from the data source before it is closed.
        dataSource.close()
    }

    public override fun onFailureImpl(dataSource: AbstractDataSource<CloseableReference<CloseableImage?>?>) {
        LogFacade.w("ImageUtils#", "fetchImage onFailureImpl", dataSource.failureCause)
        // A failure resumes with a successful null, so the waiter never sees the exception. The
        // cause is only logged.
        consumer.resumeWith(Result.success(null))
    }

    public override fun onCancellationImpl(dataSource: AbstractDataSource<CloseableReference<CloseableImage?>?>) = consumer.resumeWith(Result.success(null))
}

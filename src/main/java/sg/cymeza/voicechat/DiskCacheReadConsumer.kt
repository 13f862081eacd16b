/*
 * Handles the end of a disk-cache lookup task in a chain of producers. A cancelled lookup ends the
 * request. A failed or empty lookup falls through to the owner's next producer. A hit hands the
 * consumer an opener for the cached file. The listener is told of each outcome, and the consumer
 * always gets exactly one success or failure from this step or from the producers after it.
 */
package sg.cymeza.voicechat

import bolts.Continuation
import bolts.Task
import com.opensource.svgaplayer.producer.StreamNotFoundException
import java.io.FileInputStream
import java.util.concurrent.CancellationException

class DiskCacheReadConsumer(
    private val mListener: VoiceEventListener?,
    private val mRequestId: String,
    private val owner: DiskCacheReadProducer,
    private val consumer: FileStreamResultHandler,
    private val producerContext: SvgaAnimationLoader
) : Continuation<FileStreamSource?, Any?> {

    override fun then(task: Task<FileStreamSource?>): Any? {
        // Both kinds of cancellation stop here. The next producer is never tried, and the consumer
        // gets a CancellationException through onFailure.
        if (task.isCancelled || (task.isFaulted && task.error is CancellationException)) {
            mListener?.onProducerFinishWithCancellation(mRequestId)
            // For a plain cancellation, task.error is null, so a new CancellationException is
            // built.
            consumer.onFailure(task.error ?: CancellationException("disk cache read cancelled"))
        } else if (task.isFaulted) {
            mListener?.onProducerFinishWithFailure(mRequestId, NAME, task.error)
            fetchNextOrFail(task.error)
        } else {
            val source = task.result
            if (source != null) {
                try {
                    // The file is opened only when the opener is used. onSuccess runs before the
                    // success events and the progress 100, so if it throws, none of those are
                    // sent.
                    consumer.onSuccess(StreamOpener { FileInputStream(source.file) })
                    mListener?.onProducerFinishWithSuccess(mRequestId, NAME)
                    mListener?.onUltimateProducerReached(mRequestId, NAME, true)
                    consumer.onProgress(100)
                } catch (e: StreamNotFoundException) {
                    // A stream that cannot be opened counts as a miss.
                    mListener?.onProducerEvent(mRequestId, NAME, "disk-lookup-failed with StreamFoundException")
                    fetchNextOrFail(e)
                }
            } else {
                mListener?.onProducerEvent(mRequestId, NAME, "disk-lookup-failed")
                fetchNextOrFail(NullPointerException("no resource found in disk cache"))
            }
        }
        // The continuation has no result of its own, so it returns null in every case.
        return null
    }

    /**
     * The next producer gets the same consumer and context, so its result reaches the same
     * callback. With no producer left, the request fails with the error passed in.
     */
    private fun fetchNextOrFail(error: Exception) {
        val producer = owner.nextProducer
        if (producer != null) {
            @Suppress("UNCHECKED_CAST")
            producer.fetch(consumer as ResultCallback14<StreamOpener>, producerContext)
        } else {
            mListener?.onUltimateProducerReached(mRequestId, NAME, false)
            consumer.onFailure(error)
        }
    }

    private companion object {
        const val NAME = "DiskCacheReadProducer"
    }
}

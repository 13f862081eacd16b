package sg.cymeza.voicechat

import com.opensource.svgaplayer.producer.StreamNotFoundException
import java.util.concurrent.CancellationException

/**
 * Handles the result of a disk-cache read. A stream goes to the consumer; a miss or failure goes
 * to the owner's next producer, or fails the consumer when there is none.
 */
class DiskCacheReadConsumer(
    private val mListener: FetchCallback?,
    private val mRequestId: String,
    private val owner: DiskCacheReadProducer,
    consumer: CacheResultCallback,
    private val producerContext: SvgaAnimationLoader
) : TaskContinuation2 {
    private val consumer: ResultCallback14 = consumer

    override fun then(task: TaskResult): Any? {
        // The cancelled flag is read under the task's lock.
        val isCancelled = synchronized(task.lock) { task.cancelled }
        // Both kinds of cancellation stop here. The next producer is never tried, and the consumer
        // only gets onStart.
        if (isCancelled || (task.isFaulted() && task.getError() is CancellationException)) {
            if (this.mListener != null) {
                this.mListener.onCancellation(this.mRequestId)
            }
            this.consumer.onStart()
        } else if (task.isFaulted()) {
            if (this.mListener != null) {
                this.mListener.onFailure(this.mRequestId, "DiskCacheReadProducer", task.getError())
            }
            val producer = this.owner.nextProducer
            if (producer != null) {
                producer.fetch(this.consumer, this.producerContext)
            } else {
                this.consumer.onFailure(task.getError())
            }
        } else {
            val iPooledByteBufferInputStream = task.getResult() as StreamOpener?
            if (iPooledByteBufferInputStream != null) {
                try {
                    // onSuccess may throw StreamNotFoundException, so listener success is reported
                    // only after the consumer accepts the stream.
                    this.consumer.onSuccess(iPooledByteBufferInputStream)
                    if (this.mListener != null) {
                        this.mListener.onStart(this.mRequestId, "DiskCacheReadProducer")
                        this.mListener.onSuccess(this.mRequestId, "DiskCacheReadProducer", true)
                    }
                    this.consumer.onProgress(100)
                } catch (e: StreamNotFoundException) {
                    // A stream that cannot be opened counts as a miss. The next producer is tried;
                    // otherwise success=false is reported and the consumer fails.
                    if (this.mListener != null) {
                        this.mListener.onFailureMessage(this.mRequestId, "DiskCacheReadProducer", "disk-lookup-failed with StreamFoundException")
                    }
                    val producer = this.owner.nextProducer
                    if (producer != null) {
                        producer.fetch(this.consumer, this.producerContext)
                    } else {
                        if (this.mListener != null) {
                            this.mListener.onSuccess(this.mRequestId, "DiskCacheReadProducer", false)
                        }
                        this.consumer.onFailure(e)
                    }
                }
            } else {
                if (this.mListener != null) {
                    this.mListener.onFailureMessage(this.mRequestId, "DiskCacheReadProducer", "disk-lookup-failed")
                }
                val producer = this.owner.nextProducer
                if (producer != null) {
                    producer.fetch(this.consumer, this.producerContext)
                } else {
                    // An empty result with no next producer fails the consumer with this
                    // exception.
                    this.consumer.onFailure(java.lang.NullPointerException("no resource found in disk cache"))
                }
            }
        }
        // Always returns null; results travel only through the callbacks.
        return null
    }
}

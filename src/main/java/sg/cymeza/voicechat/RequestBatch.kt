package sg.cymeza.voicechat

import android.os.Handler
import com.facebook.GraphRequest
import java.util.concurrent.atomic.AtomicInteger

/**
 * Represents a collection of GraphRequests.
 */
class RequestBatch : AbstractMutableList<GraphRequest> {
    /**
     * Ids come from one counter shared by all batches in the process, so they are distinct and
     * start at "1".
     */
    val batchId: String
    val requests: ArrayList<GraphRequest>
    val callbacks = ArrayList<Callback>()
    var handler: Handler? = null

    /**
     * Constructor. Creates a batch with a list of requests.
     * @param requests Zero or more requests to add to the batch.
     */
    constructor(vararg requests: GraphRequest) {
        // The requests are copied into a new list, so later changes to the caller's array do not
        // reach the batch.
        this.requests = ArrayList<GraphRequest>(listOf<GraphRequest>(*requests))
        batchId = idCounter.incrementAndGet().toString()
    }

    /**
     * Constructor. Creates a batch with a list of requests.
     * @param requests A list of requests to add to the batch.
     */
    constructor(requests: List<GraphRequest>) {
        // A copy is made, so changes to the caller's list and to the batch stay separate.
        this.requests = ArrayList<GraphRequest>(requests)
        batchId = idCounter.incrementAndGet().toString()
    }

    override fun contains(element: GraphRequest): Boolean {
        // The inherited version walks the list through get and size, so it sees the requests list.
        return super.contains(element)
    }

    override fun get(index: Int): GraphRequest {
        return requests.get(index)
    }

    override fun indexOf(element: GraphRequest): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: GraphRequest): Int {
        return super.lastIndexOf(element)
    }

    override fun add(element: GraphRequest): Boolean {
        return requests.add(element)
    }

    override fun add(index: Int, element: GraphRequest) {
        requests.add(index, element)
    }

    override fun clear() {
        requests.clear()
    }

    override fun remove(element: GraphRequest): Boolean {
        // The inherited removal goes through the iterator and then removeAt, which changes
        // requests.
        return super.remove(element)
    }

    override fun removeAt(index: Int): GraphRequest {
        return requests.removeAt(index)
    }

    override operator fun set(index: Int, element: GraphRequest): GraphRequest {
        return requests.set(index, element)
    }

    interface Callback {
        fun onStarted(batch: RequestBatch?)
    }

    interface CompletedCallback : Callback {
        fun onCompleted()
    }

    /**
     * The size is always that of the backing requests list, never a stored count.
     */
    override val size: Int
        /**
         * Returns the number of requests in the batch.
         * @return the size of the batch.
         */
        get() = requests.size

    companion object {
        private val idCounter = AtomicInteger()
    }
}

/*
 * Reports the progress of a GraphRequest to its OnProgressCallback. The report is posted through
 * the handler when one is given, and otherwise the callback is called on the current thread.
 * startCount is read from the SDK's progress threshold, which needs the SDK to be initialized
 * first.
 */
package sg.cymeza.voicechat

import android.os.Handler
import com.facebook.GraphRequest

/**
 * Tracks the progress of a [GraphRequest] and reports it to the request's
 * progress callback, through [handler] when one is given.
 */
class GraphRequestDispatcher(
    val handler: Handler?,
    val request: GraphRequest
) {


    val startCount: Long
    var lastPostedTime: Long = 0
    var retryDelay: Long = 0
    var currentTime: Long = 0

    init {
        SdkState.checkInitialized()
        startCount = com.facebook.FacebookSdk.getOnProgressThreshold()
    }

    fun dispatch() {
        // A report goes out only when currentTime has moved past the last reported value and
        // retryDelay is positive. lastPostedTime then keeps the same value from being sent twice.
        if (currentTime > lastPostedTime) {
            val callback = request.callback
            if (retryDelay > 0 && callback is GraphRequest.OnProgressCallback) {
                val runnable = GraphCallbackTask(
                    callback,
                    currentTime,
                    retryDelay
                )
                if (handler == null || handler.post(runnable) == null) {
                    callback.onProgress(currentTime, retryDelay)
                }
                lastPostedTime = currentTime
            }
        }
    }
}

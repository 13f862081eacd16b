/*
 * Turns user-info lookup events into one result, delivered once through cancelIfNeeded. Outside
 * mode CODE_101, the first update or removal completes at once. In CODE_101, the first update or
 * removal instead arms a timer of half the network timeout. A second event completes at once, or
 * the timer completes with the first event's outcome. The finished flag blocks a second delivery,
 * and completing cancels any armed timer.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.utils.OperationFailedException

class UserInfoCallback2(
    @JvmField val mode: RequestOptions2,
    callback: ResultContinuationImpl<Map<Int, UserInfoStruct>?>
) : UserInfoCallback9 {

    @JvmField
    val callback: ResultContinuation<Map<Int, UserInfoStruct>?> = callback

    /**
     * Non-null only while a delayed completion is posted. A second update or removal during that
     * time completes immediately instead of waiting.
     */
    @JvmField
    var pendingTimeout: Runnable? = null

    @JvmField
    var finished = false

    override fun onItemsUpdated(items: Map<Int, UserInfoStruct>?, ids: Set<Int>?) {
        if (mode != ResultCode2.CODE_101) {
            complete(items)
            return
        }
        // A second update while the timer is pending completes now with the newer items, and the
        // items captured by the timer are dropped.
        if (pendingTimeout != null) {
            complete(items)
            return
        }
        if (finished) return
        val timeout = Runnable {
            pendingTimeout = null
            complete(items)
        }
        pendingTimeout = timeout
        // With a network timeout of 10000, the delay is 5000 ms.
        ThreadUtils2.postDelayed(timeout, (NetworkTimeouts.getTimeout(false) / 2).toLong())
    }

    override fun onItemsRemoved(ids: Set<Int>?) {
        if (mode != ResultCode2.CODE_101) {
            completeWithFailure()
            return
        }
        if (finished) return
        if (pendingTimeout != null) {
            completeWithFailure()
            return
        }
        val timeout = Runnable {
            pendingTimeout = null
            completeWithFailure()
        }
        pendingTimeout = timeout
        ThreadUtils2.postDelayed(timeout, (NetworkTimeouts.getTimeout(false) / 2).toLong())
    }

    /**
     * Additions complete at once in every mode.
     */
    override fun onItemsAdded(items: Map<Int, UserInfoStruct>?) {
        complete(items)
    }

    fun complete(items: Map<Int, UserInfoStruct>?) {
        if (finished) return
        // The flag is set before the timer is cancelled, so any later event or timer run returns
        // early at the check above.
        finished = true
        pendingTimeout?.let {
            ThreadUtils2.cancel(it)
            pendingTimeout = null
        }
        // A null items map is reported as a failure with the same message that completeWithFailure
        // uses.
        val result = if (items != null) {
            Result.success(items)
        } else {
            Result.failure(OperationFailedException(message = "fail to get user info"))
        }
        cancelIfNeeded(result, callback)
    }

    fun completeWithFailure() {
        if (finished) return
        finished = true
        pendingTimeout?.let {
            ThreadUtils2.cancel(it)
            pendingTimeout = null
        }
        cancelIfNeeded(Result.failure<Map<Int, UserInfoStruct>?>(OperationFailedException(message = "fail to get user info")), callback)
    }
}

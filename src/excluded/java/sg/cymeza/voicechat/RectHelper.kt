/*
 * Holds three unrelated helpers. get() reads the current value from a thread-local ScopedValue.
 * runSuspended calls a two-argument function with a receiver and a continuation, then turns the
 * outcome into a completion state. fillNormalizedRect converts a pixel rect into corner
 * coordinates in the 0 to 1 range.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object RectHelper : ValueProvider3<Any?> {
    override fun get(): Any? {
        val local = Callbacks.items
        val scope = ThreadLocalRef.instance.get()
        // The cast fails if the thread-local is unset or holds another type.
        return (scope as ScopedValue).current()
    }

    @JvmStatic
    fun runSuspended(
        coroutine: ResumableContinuation3?,
        receiver: ResumableContinuation3?,
        function: Function2<*, *, *>
    ): Any? {
        val res = try {
            if (function !is BaseContinuation) {
                ContinuationWrapper.invokeWrapped(function, receiver, coroutine)
            } else {
                (function as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
            }
        } catch (e: Throwable) {
            // A throw from the call becomes a failed state instead of escaping, so it goes through
            // tryComplete like any other result.
            CompletedExceptionally(e, false)
        }
        if (res === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine!!.tryComplete(res)
        // A completion that is still waiting on children is reported to the caller as suspended.
        if (state === StagingRequests.COMPLETING_WAITING_CHILDREN) {
            return COROUTINE_SUSPENDED
        }
        if (state is CompletedExceptionally) {
            throw state.cause
        }
        return StagingRequests.unwrapState(state)
    }

    // Writes the rect's four corners, normalized to width and height, as x/y pairs.
    @JvmStatic
    fun fillNormalizedRect(width: Int, height: Int, rect: CropRect, array: FloatArray) {
        val l = rect.left.toFloat() / width.toFloat()
        val t = rect.top.toFloat() / height.toFloat()
        // Example: with width 200, left 50 and a rect width of 100, l is 0.25 and r is 0.75.
        val r = rect.left.toFloat().plus(rect.width) / width.toFloat()
        val b = rect.top.toFloat().plus(rect.height) / height.toFloat()

        // The corners are written in the order top-left, bottom-left, top-right, bottom-right.
        array[0] = l
        array[1] = t

        array[2] = l
        array[3] = b

        array[4] = r
        array[5] = t

        array[6] = r
        array[7] = b
    }
}

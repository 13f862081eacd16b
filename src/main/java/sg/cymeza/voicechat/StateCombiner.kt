/*
 * Lets coroutines wait until the service is bound and the resumed flag is set. ensureLinked
 * returns at once when both already hold; otherwise it parks a continuation in a shared list and
 * registers this object as a ready listener on ServiceGlobals. dispatchStateChanged publishes
 * READY or NOT_READY on status, and when both conditions are true it resumes and clears every
 * parked continuation. onReady dispatches with bound set to true and then unregisters the
 * listener. Cancelled or timed-out waits remove their own continuation.
 */
package sg.cymeza.voicechat

import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object StateCombiner : ServiceGlobals.ReadyListener {
    /**
     * Every change to this list is made while holding its own lock.
     */
    private val continuations = ArrayList<CancellableContinuation<Unit>>()

    @Volatile
    private var listenerBound = false

    @JvmField
    @Volatile
    var resumed = false

    @JvmField
    val status = MutableStateFlow(LiteProtoStatus.NOT_READY)

    class ContinuationRemover(
        private val continuation: CancellableContinuation<Unit>
    ) : (Throwable?) -> Unit {
        // This runs on cancellation, including the timeout from withTimeoutOrNull, so the list
        // does not keep abandoned waiters.
        override fun invoke(cause: Throwable?) {
            synchronized(continuations) {
                continuations.remove(continuation)
            }
        }
    }


    override fun onReady() {
        // The code 2 is only logged; bound is passed as true because the ready callback fired.
        dispatchStateChanged(2, true, resumed)
        ensureBindListenerState(false)
    }

    @JvmStatic
    fun dispatchStateChanged(code: Int, bound: Boolean, resumed: Boolean) {
        LogHelper.info("dispatchStateChanged ${bound} ${resumed} ", code, "StateCombiner")
        status.value = if (bound && resumed) LiteProtoStatus.READY else LiteProtoStatus.NOT_READY
        if (bound && resumed) {
            synchronized(continuations) {
                for (c in continuations) {
                    // This skips continuations that were already cancelled but whose remover may
                    // not have run yet.
                    if (c.isActive) {
                        c.resume(Unit)
                    }
                }
                continuations.clear()
            }
        }
    }

    // Waits until both states are ready; returns null if the timeout elapses first.
    suspend fun ensureLinked(timeoutMillis: Long): Unit? {
        if (continuations.isNotEmpty()) {
            LogHelper3.log("report continuation count:", continuations.size, "StateCombiner")
        }
        if (ServiceGlobals.isBound() && resumed) return Unit
        val reqId = UUID.randomUUID().toString()
        LogHelper.info("StateCombiner", "ensureLinkDAndIPCOrNull start $timeoutMillis $reqId")
        // This yields Unit when a dispatch resumes the wait, or null when timeoutMillis elapses
        // first.
        val result = withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine<Unit> { cont ->
                synchronized(continuations) {
                    continuations.add(cont)
                }
                cont.invokeOnCancellation(ContinuationRemover(cont))
                // The listener is registered only after the continuation is in the list, so a
                // ready callback that follows finds it there.
                ensureBindListenerState(true)
            }
        }
        LogHelper.info("StateCombiner", "ensureLinkDAndIPCOrNull end $result $reqId")
        return result
    }

    fun ensureBindListenerState(need: Boolean) {
        LogHelper.info("StateCombiner", "ensureBindListenerState new=$need current=$listenerBound")
        // The unlocked check is repeated under the lock so two concurrent callers cannot both add
        // or both remove the listener.
        if (listenerBound == need) return
        synchronized(this) {
            if (listenerBound == need) return
            if (need) {
                ServiceGlobals.addReadyCallback(this)
            } else {
                ServiceGlobals.removeReadyCallback(this)
            }
            listenerBound = need
        }

    }
}

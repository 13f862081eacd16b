/*
 * Runs coroutine work on one Android Handler's thread. dispatch posts blocks to the front of that
 * handler's queue. Delays and timeouts post delayed runnables that are removed again on
 * cancellation or dispose. isDispatchNeeded decides whether posting is needed at all. Each
 * instance is paired with an immediate variant on the same handler, set up while the instance is
 * constructed.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext

class HandlerMainDispatcher(
    val handler: Handler,
    val invokeImmediately: Boolean
) : BaseDispatcher() {

    override fun scheduleResumeAfterDelay(time: Long, continuation: ResumableContinuation<Unit>) {
        val block =
            Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The delay is clamped with coerceAtMost before posting. If the continuation is cancelled
        // first, the pending runnable is removed, so it never resumes.
        handler.postDelayed(block, time.coerceAtMost(4611686018427387903L))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.postAtFrontOfQueue(block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // A non-immediate dispatcher always posts. An immediate one posts only when the caller is
        // not already on the handler's looper thread.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override val immediate: MainDispatcherBase
        get() = immediateDispatcher

    /**
     * Equality depends only on handler identity, so the immediate and regular dispatchers on the
     * same handler compare equal. hashCode uses the same identity, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean = other is HandlerMainDispatcher && other.handler === handler

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext):
            Releasable {
        handler.postDelayed(block, timeMillis.coerceAtMost(4611686018427387903L))
        return object : Releasable {
            override fun dispose() {
                handler.removeCallbacks(block)
            }
        }
    }

    override fun hashCode(): Int = System.identityHashCode(handler)

    override fun toString(): String =
        name?.let { if (invokeImmediately) "$it [immediate]" else it } ?: handler.toString()


    /**
     * This must be initialised before immediateDispatcher below, which reads it during
     * construction.
     */
    @Volatile
    var immediateInstance: HandlerMainDispatcher? = if (invokeImmediately) this else null
    val name: String? = "fast-ui"

    /**
     * For an immediate instance this is the instance itself. Otherwise a new immediate instance is
     * built; its own immediateInstance is itself, so creation stops after one level.
     */
    val immediateDispatcher: HandlerMainDispatcher = immediateInstance
        ?: HandlerMainDispatcher(handler, true).also { immediateInstance = it }
}

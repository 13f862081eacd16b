/*
 * Cancels a CancellableContinuation with a cause built from this handler's state. For a reusable
 * continuation it first loops on the delegate's reusable slot. While the slot is claimed, the
 * cause is parked there and the method returns early. Otherwise the slot is cleared and the
 * continuation is cancelled directly.
 */
package sg.cymeza.voicechat


import kotlinx.coroutines.CancellableContinuation
class ResumeCancelHandler(
    private val continuation: CancellableContinuation<*>
) : AbstractBaseComponent() {
    override fun invoke(cause: Throwable?) {
        val state = getState()
        val cancelCause = continuation.createCancelCause(state)

        if (continuation.isReusable()) {
            val dispatchedCont = continuation.delegate as DispatchedContinuation<*>

            // The compare-and-set loop rereads the slot after any failed swap, because another
            // thread may have changed it in between.
            while (true) {
                val currentState = DispatchedContinuation.reusableUpdater[dispatchedCont]

                // A claimed slot takes the cause instead, and the method returns without reaching
                // cancelWith.
                if (currentState == CoroutineSupport.REUSABLE_CLAIMED) {
                    if (DispatchedContinuation.reusableUpdater.compareAndSet(
                            dispatchedCont,
                            CoroutineSupport.REUSABLE_CLAIMED,
                            cancelCause
                        )
                    ) return
                    continue
                }

                // A Throwable already in the slot means a cause was stored earlier, so nothing
                // more is done.
                if (currentState is Throwable) return

                // Any other value is cleared to null before the cancellation below.
                if (DispatchedContinuation.reusableUpdater.compareAndSet(
                        dispatchedCont,
                        currentState,
                        null
                    )
                ) break
            }
        }
        continuation.cancelWith(cancelCause)

        if (!continuation.isReusable()) {
            continuation.releaseClaimed()
        }
    }
}

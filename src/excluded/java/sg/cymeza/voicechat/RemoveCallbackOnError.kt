/*
 * Cancels the runnable's pending callbacks on the owner's handler when any error arrives.
 */
package sg.cymeza.voicechat

class RemoveCallbackOnError(
    private val handlerProvider: HandlerOwner,
    private val runnable: NotifyRunnable,
) : (Throwable) -> Unit {
    public override fun invoke(error: Throwable) {
        handlerProvider.handler.removeCallbacks(runnable)
    }
}

/*
 * Runs a suspend action with a collector and an optional cause, and rethrows any failure from the
 * action.
 */
package sg.cymeza.voicechat

object SuspendHelper {
    @JvmStatic
    suspend fun <T> callSuspendWithCause(
        collector: ValueCollector<T>,
        action: suspend (ValueCollector<T>, Throwable?) -> Unit,
        cause: Throwable?
    ) {
        try {
            action(collector, cause)
        } catch (e: Throwable) {
            // The identity check keeps a throwable from being attached to itself as suppressed.
            if (cause != null && cause !== e) {
                ThrowableUtils.attachSuppressed(e, cause)
            }
            throw e
        }
    }
}

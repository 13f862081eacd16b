/*
 * Unwraps a job's completion state, rethrowing the cause when it completed exceptionally and
 * otherwise returning the state unchanged.
 */
package sg.cymeza.voicechat

internal object AwaitInternalProcessFunc : ExceptionHandlerFn {
    override fun invoke(
        receiver: Any?,
        onUnwatchedExceptionFn: Any?,
        args: Any?
    ): Any? {
        receiver as JobSupport
        if (args is CompletedExceptionally) {
            throw args.cause
        } else {
            return args
        }
    }
}

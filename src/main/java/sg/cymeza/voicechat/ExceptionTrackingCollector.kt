package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

/**
 * A collector that catches exceptions thrown by the [delegate] collector and stores them into
 * [failure] before rethrowing them.
 */
internal class ExceptionTrackingCollector<T>(
    private val delegate: FlowCollector<T>,
    private val failure: Ref.ObjectRef<Throwable?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        try {
            delegate.emit(value)
        } catch (throwable: Throwable) {
            // A later failure overwrites an earlier one. Rethrowing leaves the exception the
            // caller sees unchanged.
            failure.element = throwable
            throw throwable
        }
    }
}

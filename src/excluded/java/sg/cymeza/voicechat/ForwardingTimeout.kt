/*
 * Wraps a Timeout2 and passes every read and every setting call straight to the delegate. The
 * delegate can be swapped at any time because it is a var.
 */
package sg.cymeza.voicechat

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/** [Timeout2] which forwards all calls to [delegate]. */
class ForwardingTimeout(
    var delegate: Timeout2) : Timeout2() {

    /**
     * The setters return whatever the delegate returns, not this wrapper. Chained calls therefore
     * continue on the delegate and bypass any later swap of delegate.
     */
    override fun setTimeout(timeout: Long, unit: TimeUnit): Timeout2 {
        return delegate.setTimeout(timeout, unit)
    }

    override val timeoutNanos: Long
        get() {
            return delegate.timeoutNanos
        }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    override val deadlineNanoTime: Long
        get() {
            return delegate.deadlineNanoTime
        }

    @Throws(InterruptedIOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    override fun setDeadline(deadlineNanoTime: Long): Timeout2 {
        return delegate.setDeadline(deadlineNanoTime)
    }

    override fun clearDeadline(): Timeout2 {
        return delegate.clearDeadline()
    }

    override fun clearTimeout(): Timeout2 {
        return delegate.clearTimeout()
    }
}

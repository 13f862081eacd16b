package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** A watchdog in scope: runs the timeout action whenever no reset() arrives for TIMEOUT_MS. */
class ScopedChannel(
    val scope: CoroutineScope
) {
    /**
     * Channel() has no buffer: each send waits for a matching receive.
     */
    val channel: Channel<Int> = Channel()
    val open: AtomicBoolean = AtomicBoolean(true)

    /** Waits for resets while open; each silent period of TIMEOUT_MS runs onTimeout, then the wait starts again. */
    fun start(onTimeout: suspend () -> Unit) {
        scope.launch {
            while (isActive && open.get()) {
                val signal = withTimeoutOrNull(TIMEOUT_MS) { channel.receive() }
                if (signal == null && open.get()) {
                    onTimeout()
                }
            }
        }
    }

    /** Restarts the current wait; dropped when the watchdog is not waiting at that moment. */
    fun reset() {
        channel.trySend(1)
    }

    companion object {
        const val TIMEOUT_MS = 15_000L
    }
}

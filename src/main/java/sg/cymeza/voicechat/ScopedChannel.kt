package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class ScopedChannel(
    val scope: CoroutineScope
) {
    /**
     * Channel() has no buffer: each send waits for a matching receive.
     */
    val channel: Channel<Int> = Channel()
    val open: AtomicBoolean = AtomicBoolean(true)
}

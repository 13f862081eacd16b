package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel

/**
 * The switch and the trigger of a [timeoutWait] loop: the loop runs while [isOpen] is set, and
 * each element received from [channel] restarts its wait.
 */
class TriggerChannel {
    val isOpen = AtomicBoolean(true)
    val channel = Channel<Unit>()
}

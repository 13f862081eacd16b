/*
 * Builds, on demand, a log line naming the observer, its callback, the lifecycle owner and the
 * event key.
 */
package sg.cymeza.voicechat

class ObserveLogMessage(private val observer: LiveEventBus.ObserverWrapper<Any>, private val data: Callback7<Any>, private val owner: LifecycleProvider, private val event: LiveEventBus.LiveEvent<Any>) : () -> Any {
    override fun invoke(): Any {
        return "observe observer: $observer($data) on owner: $owner with key: ${event.key}"

    }
}

/*
 * Lazily builds a log message naming the observer wrapper, its observer, the lifecycle owner and
 * the sticky event's key.
 */
package sg.cymeza.voicechat

class StickyObserverLogMessage(
    private val observerWrapper: LiveEventBus.ObserverWrapper<Any>,
    private val observer: Callback7<Any>,
    private val owner: LifecycleProvider,
    private val liveEvent: LiveEventBus.LiveEvent<Any>
) : () -> Any {

    override fun invoke(): Any {
        return "observe sticky observer: $observerWrapper($observer) on owner: $owner" +
                " with key: ${liveEvent.key}"
    }
}

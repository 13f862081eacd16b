/*
 * Registers observer, wrapped in an ObserverWrapper, on liveEvent's LiveData under owner. It then
 * builds a StickyObserverLogMessage from the wrapper, observer, owner and event.
 */
package sg.cymeza.voicechat

class ObserveLiveDataAction(
    @JvmField val liveEvent: LiveEventBus.LiveEvent<Any>,
    @JvmField val owner: LifecycleProvider,
    observer: Callback7<Any>
) : Function0<Unit> {
    @JvmField
    val observer: Callback7<Any> = observer

    override fun invoke() {
        val wrapper = LiveEventBus.ObserverWrapper(this.observer)
        this.liveEvent.liveData.observe(this.owner, wrapper)
        StickyObserverLogMessage(
            wrapper,
            this.observer,
            this.owner,
            this.liveEvent
        )
    }
}

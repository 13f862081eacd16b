package sg.cymeza.voicechat

class ObserveLiveDataAction(
    @JvmField val liveEvent: LiveEventBus.LiveEvent<Any>,
    @JvmField val owner: LifecycleProvider,
    observer: LiveEventObserver
) : Function0<Unit> {
    @JvmField
    val observer: EventObserver<Any> = observer

    override fun invoke() {
        // The registered wrapper is the same instance passed to the log message.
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

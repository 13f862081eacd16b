package sg.cymeza.voicechat

class MicSideFilterFlow(
    upstream: ObservableStateFlow<MicSeatInput>,
    val micSideResolver: GuestPkSessionModel
) : CollectableFlow<MicSeatInput> {
    val upstream: CollectableFlow<MicSeatInput> = upstream

    override suspend fun collect(collector: SuspendingEmitter<MicSeatInput>) {
        // Each collection wraps the downstream in a new filter collector, so the filtering applies
        // per collection.
        upstream.collect(MicSideFilterCollector(collector, micSideResolver))
    }
}

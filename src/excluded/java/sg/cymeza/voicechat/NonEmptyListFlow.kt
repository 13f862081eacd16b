package sg.cymeza.voicechat

/**
 * Wraps upstream so collectors never receive an empty seat list.
 */
class NonEmptyListFlow(
    private val upstream: CollectableFlow<List<GuestSeat>>
) : CollectableFlow<List<GuestSeat>> {

    override suspend fun collect(collector: SuspendingEmitter<List<GuestSeat>>) {
        upstream.collect(
            NonEmptyListCollector(collector)
        )
    }
}

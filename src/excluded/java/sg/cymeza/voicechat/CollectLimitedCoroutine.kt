package sg.cymeza.voicechat

class CollectLimitedCoroutine<T>(
    private val flow: CollectableFlow<T>,
    private val limited: Boolean
) {
    suspend fun run(collector: SuspendingEmitter<T>) {
        val total = when (flow) {
            is MutableIntFlow -> 1
            is ReplayableFlow<*> -> flow.replayCache.size
            else -> 0
        }

        // Replayed values are skipped; when limited, the last replayed value still passes.
        val skip = if (limited && total > 0) {
            1
        } else {
            0
        }

        // Example: with limited true and total 3, the counter starts at 1. Two replayed values are
        // dropped and the third passes.
        flow.collect(CountingCollector(skip, total, collector))
    }
}

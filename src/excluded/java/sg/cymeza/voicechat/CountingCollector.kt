package sg.cymeza.voicechat

class CountingCollector<T>(
    private var skipped: Int,
    private val limit: Int,
    private val downstream: SuspendingEmitter<T>
) : SuspendingEmitter<T> {
    /**
     * Values are dropped until the counter reaches limit; after that, every value is forwarded.
     */
    override suspend fun emit(value: T) {
        if (skipped >= limit) {
            downstream.emit(value)
        } else {
            skipped += 1
        }
    }
}

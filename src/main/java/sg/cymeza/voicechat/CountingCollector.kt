/*
 * Drops values until skipped reaches limit, then forwards each value downstream. With skipped 1
 * and limit 3, two values are dropped and the third is forwarded.
 */
package sg.cymeza.voicechat

class CountingCollector<T>(
    private var skipped: Int,
    private val limit: Int,
    private val downstream: SuspendingEmitter<T>
) : SuspendingEmitter<T> {
    override fun emit(value: T, continuation: CoroutineCallback<in Unit>): Any? {
        if (skipped >= limit) {
            return downstream.emit(value, continuation)
        } else {
            skipped += 1
        }
        return Unit
    }
}

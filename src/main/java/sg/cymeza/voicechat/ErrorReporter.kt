/*
 * Callback for an error code and message that posts a FetchFailedTask, built from the cache and
 * the entry's request, onto the cache's executor.
 */
package sg.cymeza.voicechat

class ErrorReporter(
    private val entry: Map.Entry<*, *>,
    private val cache: IpInfoCache
) : Function2<Int, String, Unit> {
    override fun invoke(errorCode: Int, errInfo: String) {
        // The entry value must be a CancellableRequest, or the cast throws ClassCastException.
        cache.executor.post(
            FetchFailedTask(cache, entry.value as CancellableRequest, errorCode, errInfo)
        )
    }
}

package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow

/**
 * @param flow 被收集的数据流
 * @param action 收集回调
 */
suspend fun <T> SuspendRunner3(flow: Flow<T>, action: suspend (T) -> Unit) {
    // Suspends until collection ends.
    flow.collect { action(it) }
}

package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow

class FlowCollectJob<T>(
    private val flow: Flow<T>,
    private val block: suspend (T) -> Unit
) {
    /**
     * Suspends until collection ends, with each value passed to block.
     */
    suspend fun run() {
        flow.collect { block(it) }
    }
}

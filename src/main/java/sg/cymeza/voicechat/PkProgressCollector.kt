package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

/** Consumes the queued progress of [pkViewModel] in [run]'s scope, one update per pause. */
class PkProgressCollector<T>(private val pkViewModel: BasePkProgressView<T>) {
    suspend fun run(scope: CoroutineScope) {
        pkViewModel.consumeProgress(scope)
    }
}

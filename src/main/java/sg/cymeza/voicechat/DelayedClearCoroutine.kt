/*
 * Waits delayMillis, then emits the view model's pending state to its stateLiveData if one is set,
 * and clears the pending state either way.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

import sg.dalvadex.live.home.tab.home.HomeListViewModel

class DelayedClearCoroutine(
    val delayMillis: Long,
    val viewModel: HomeListViewModel
) {
    suspend fun schedule() {
        delay(delayMillis)
        val pending = viewModel.pendingState
        if (pending != null) {
            BaseViewModel.emitValue(viewModel.stateLiveData, pending)
        }
        viewModel.pendingState = null
    }
}

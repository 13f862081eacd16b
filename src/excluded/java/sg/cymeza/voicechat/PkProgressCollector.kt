package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

class PkProgressCollector(private val pkViewModel: BasePkProgressView) {
    suspend fun run(scope: CoroutineScope) {
        val progressChannel = pkViewModel.progressState.value
        for (progressData in progressChannel) {
            if (!progressChannel.isClosedForReceive) {
                LogFacade.info("CommonPK_BasePkProgressView", "consume progress data: $progressData")
                pkViewModel.updateProgress(scope, progressData)
                // Each item's update is awaited before the next is taken, so progress updates
                // never overlap.
                pkViewModel.awaitProgressUpdate()
                pkViewModel.progressValue = progressData
            }
        }
    }
}

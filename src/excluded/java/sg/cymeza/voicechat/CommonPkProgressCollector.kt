/*
 * Takes each progress value from the view's channel in order, applies it, waits for that update to
 * settle, then stores it as the current value.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

internal suspend fun <T : Any> BasePkProgressView<T>.collectProgress(scope: CoroutineScope) {
    val channel = progressState.value
    for (progress in channel) {
        LogFacade.info("CommonPK_BasePkProgressView", "consume progress data.")
        this.updateProgress(scope, progress)
        awaitProgressUpdate()
        progressValue = progress
    }
}

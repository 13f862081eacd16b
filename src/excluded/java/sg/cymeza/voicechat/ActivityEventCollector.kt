/*
 * Bridges window layout updates from an activity into a suspending emitter: a consumer fills a
 * bounded channel that drops its oldest item when full, the loop re-emits each item, and the
 * finally step runs even on cancellation.
 */
package sg.cymeza.voicechat

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow

internal suspend inline fun SuspendingEmitter<Any?>.collectActivityEvents(
    controller: WindowMetricsController,
    activity: Activity,
) {
    val channel = ChannelFactory.createChannel<WindowLayoutInfoData>(
        10,
        BufferOverflow.DROP_OLDEST,
        4
    )
    val consumer = InfoConsumer(channel)
    val backend = controller.windowBackend
    backend.launch(activity, CallbackExecutor(), consumer)
    try {
        for (info in channel) {
            this.emit(info)
        }
    } finally {
        controller.windowBackend.setListener(consumer)
    }
}

/*
 * Cancels a scheduled future unless it is already cancelled or done. cancel(false) lets a task
 * that is already running finish.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

class FutureCanceller(future: ScheduledFuture<*>) {
    private val future: Future<*> = future

    fun cancel() {
        if (this.future.isCancelled || this.future.isDone) {
            return
        }
        this.future.cancel(false)
    }
}

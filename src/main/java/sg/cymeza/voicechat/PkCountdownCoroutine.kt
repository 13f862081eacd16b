/*
 * Emits the remaining whole seconds of an auto-exit countdown to the play service every 500 ms,
 * and stops after emitting at zero.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

internal class PkCountdownCoroutine(
    private val intervalSeconds: Int,
    private val playService: GuestPkPlayService,
) {

    suspend fun run() {
        val interval = 500L
        val intervalMs = intervalSeconds * 1000L
        // A zero or negative intervalSeconds emits nothing.
        if (intervalMs <= 0L) {
            return
        }
        var time = intervalMs - interval
        delay(interval)
        while (true) {
            // For intervalSeconds 2, time goes 1500, 1000, 500, 0 and the emitted values are 1, 1,
            // 0, 0. Integer division makes each second appear twice.
            val seconds = (time / 1000L).toInt()
            ChildLifecycleViewModel.emit2(this.playService.autoExitCountdown, seconds)
            if (time <= 0L) {
                return
            }
            delay(interval)
            time -= interval
        }
    }
}

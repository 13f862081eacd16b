/*
 * Counts down from startMillis in 500 ms steps, writing the remaining time to pkComponent and a
 * clock text to guestComponent on each tick. It starts guestComponent's timer when the
 * whole-second value equals LazyConfig2.threshold.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent

class GuestPkCountdownTask(
    private val pkComponent: GuestPkViewComponent,
    private val startMillis: Long,
    private val guestComponent: GuestPkViewComponent
) {
    suspend fun run() {
        val stepMillis = 500L
        var curMillis = startMillis
        while (true) {
            pkComponent.remainingTime = curMillis
            val seconds = (curMillis / 1000).toInt()
            // The shown value is 15 seconds below the remaining time, so 20000 ms shows 5 and 0 ms
            // shows -15.
            val displaySeconds = seconds - 15
            guestComponent.binding?.countText?.text = TimeFormatter2.formatClock(displaySeconds)
            // Seconds are truncated, so two ticks such as 10500 and 10000 share the value 10, and
            // both can call startTimer.
            if (seconds == LazyConfig2.threshold) {
                guestComponent.startTimer(curMillis)
            }
            // Starting at 1200 the ticks are 1200, 700, 200 and -300, and the loop stops only
            // after writing -300.
            if (curMillis <= 0L) {
                break
            }
            curMillis -= stepMillis
            delay(stepMillis)
        }
    }
}

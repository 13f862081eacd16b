/*
 * Counts durationMillis down in 500 ms ticks. Each tick stores the remaining millis on component2
 * and shows the whole seconds as a clock in component1's count text.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent

class CountdownCoroutine(
    private val component2: GuestPkViewComponent,
    private val durationMillis: Long,
    private val component1: GuestPkViewComponent
) {
    suspend fun run() {
        val tickMillis = 500L
        component2.remainingTime = durationMillis
        component1.binding?.countText?.setText(
            TimeFormatter2.formatClock((durationMillis / 1000).toInt())
        )
        // A zero or negative duration is shown once, with no delay.
        if (durationMillis <= 0L) return
        // Example: 1200 ms shows 1, then 700 (0), then 200 (0), then -300 (0) before stopping. So
        // the last stored value can be negative.
        var remaining = durationMillis - tickMillis
        delay(tickMillis)
        while (true) {
            component2.remainingTime = remaining
            component1.binding?.countText?.setText(
                TimeFormatter2.formatClock((remaining / 1000).toInt())
            )
            if (remaining <= 0L) break
            remaining -= tickMillis
            delay(tickMillis)
        }
    }
}

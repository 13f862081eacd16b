package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent

private suspend fun runPkCountdown(
    currentPk: GuestPkViewComponent,
    startTime: Long,
    pkRequestManager: GuestPkViewComponent
) {
    var time: Long = startTime
    var timerStarted = false
    while (true) {
        currentPk.remainingTime = time
        // Integer division truncates, so 15500 ms gives 15 and a display value of 0. With 500 ms
        // steps, the same second can repeat, so startTimer is only run on the first match.
        val second = (time / 1000L).toInt()
        val progress = second - 15
        pkRequestManager.binding?.countText?.text = TimeFormatter2.formatClock(progress)
        if (!timerStarted && second == LazyConfig2.threshold) {
            timerStarted = true
            pkRequestManager.startTimer(time)
        }
        // Exits only after showing a tick at zero or below.
        if (time <= 0) break
        time -= 500L
        delay(500L)
    }
}

/*
 * Reacts to each guest PK timer state by switching the timer icon and the centre layout and by
 * starting a countdown for the seconds the state carries. Events are only logged and then ignored
 * unless the session is a multi-live session and the guest PK helper reports enabled. Begin,
 * Normal and Punishment replace the component's timerJob with a new one-second countdown, while
 * Default and None hide both views without touching the job.
 */
package sg.cymeza.voicechat

import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.dalvadex.live.pk.common.models.room.services.PkTimerState
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

class GuestPkTimerEventHandler(val component: GuestPkViewComponent) {
    suspend fun handle(event: PkTimerState) {
        val tag = "GuestPk_RootViewComponent"
        LogFacade.info(tag, "pkTimerEvent collect:$event")
        val session = RoomHelper.getSessionState()
        if (!GuestPkHelper.isMultiLiveSession(session) || !GuestPkHelperImpl.isEnabled()) {
            return
        }
        LogFacade.info(tag, "updateCountDown event is $event")
        when (event) {
            is PkTimerState.Default -> {
                component.setTimerIcon(false)
                component.setCenterLayoutVisible(false)
            }
            is PkTimerState.Begin -> {
                component.setTimerIcon(true)
                // Begin carries a total duration in seconds, while Normal and Punishment carry the
                // seconds left; each is scaled to milliseconds, so 90 becomes 90000.
                component.timerJob = startCountdown(event.duration * 1000L)
                component.setCenterLayoutVisible(true)
            }
            is PkTimerState.Normal -> {
                component.setTimerIcon(true)
                component.timerJob = startCountdown(event.leftSec * 1000L)
                component.setCenterLayoutVisible(true)
            }
            is PkTimerState.Strong -> {
                // While the centre animation is playing, the layout is hidden and no timer starts;
                // a null binding counts as not playing.
                val visible = component.binding?.commonCenterAnim?.playing
                if (visible == true) {
                    component.setCenterLayoutVisible(false)
                } else {
                    component.setTimerIcon(true)
                    component.setCenterLayoutVisible(true)
                    component.startTimer(event.leftSec * 1000L)
                }
            }
            is PkTimerState.Punishment -> {
                component.timerJob?.cancel(null)
                // The icon stays off during punishment even though a countdown still runs.
                component.setTimerIcon(false)
                component.timerJob = startCountdown(event.leftSec * 1000L)
                component.setCenterLayoutVisible(true)
            }
            PkTimerState.None -> {
                component.setTimerIcon(false)
                component.setCenterLayoutVisible(false)
            }
        }
    }

    /**
     * Shows the time left as m:ss in the play view's time text, once a second, until it reaches
     * 0:00; the job is kept as the component's timerJob so hiding the layout stops it.
     */
    private fun startCountdown(millis: Long): ExceptionHandledJob? {
        // Cancelling the stored job first stops the earlier countdown from writing over the new
        // one.
        component.timerJob?.cancel(null)
        val job = AppUtils.getLifecycleScope(component).launch {
            var left = millis
            while (true) {
                // Negative time shows as 0:00; for example 125000 ms gives 125 s, shown as 2:05.
                val seconds = (left.coerceAtLeast(0L) / 1000L).toInt()
                component.binding?.timeText?.text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
                // The check comes after the write, so 0:00 is shown before the loop ends.
                if (left <= 0L) break
                delay(1000L)
                left -= 1000L
            }
        }
        return job
    }
}

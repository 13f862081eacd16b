package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.models.room.services.PkTimerState
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

class GuestPkTimerEventHandler(val component: GuestPkViewComponent) {
    suspend fun handle(event: PkTimerState) {
        val tag = "GuestPk_RootViewComponent"
        val msg = "pkTimerEvent collect:$event"
        LogFacade.info(tag, msg)
        val timerIconSize = GuestPkViewComponent.commonCenterSize
        val session = RoomHelper.getSessionState()
        // Events are logged first, then ignored unless this is a multi-live session with the
        // feature enabled.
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
                // Counts down the full duration, converted from seconds to milliseconds, e.g. 30
                // becomes 30000.
                component.timerJob = AppUtils.getLifecycleScope(component).launch(null, component, PkCountdownCoroutine2(component, event.duration * 1000L, null, component))
                component.setCenterLayoutVisible(true)
            }
            is PkTimerState.Normal -> {
                component.setTimerIcon(true)
                // Resumes the countdown from the seconds left rather than the full duration.
                component.timerJob = AppUtils.getLifecycleScope(component).launch(null, component, GuestPkCountdownTask(component, event.leftSec * 1000L, null, component))
                component.setCenterLayoutVisible(true)
            }
            is PkTimerState.Strong -> {
                // While the center play view is playing, the center layout is hidden and no timer
                // starts.
                val visible = component.binding?.centerPlayView?.isPlaying
                if (visible == true) {
                    component.setCenterLayoutVisible(false)
                } else {
                    component.setTimerIcon(true)
                    component.setCenterLayoutVisible(true)
                    component.startTimer(event.leftSec * 1000L)
                }
            }
            is PkTimerState.Punishment -> {
                // The previous countdown job is cancelled before the punishment countdown replaces
                // it, and the timer icon is turned off.
                component.timerJob?.cancel(null)
                component.setTimerIcon(false)
                component.timerJob = AppUtils.getLifecycleScope(component).launch(null, component, CountdownCoroutine(component, event.leftSec * 1000L, null, component))
                component.setCenterLayoutVisible(true)
            }
            PkTimerState.None -> {
                component.setTimerIcon(false)
                component.setCenterLayoutVisible(false)
            }
        }
    }
}

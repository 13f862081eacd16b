package sg.dalvadex.live.call

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CallUiEvent
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PublishLiveData
import sg.cymeza.voicechat.SafeLiveData
import sg.dalvadex.live.match.eye.streaming.EyeMatchViewState
import sg.dalvadex.live.match.eye.streaming.UIActionEvent

/** State that CallActivity shares with its call components. */
class CallActivityViewModel : BaseViewModel() {
    /** True while a call is active with the service bound and a screen visible. */
    val inCallLiveData = MutableLiveData<Boolean>()

    /** Set each time the activity has run its pending tasks after the service became ready. */
    val readyLiveData = MutableLiveData<Boolean>()

    /** (requestCode, resultCode, data) of each activity result. */
    val activityResultLiveData = PublishLiveData<Triple<Int, Int, Intent?>>()

    /** UI events of the call screen; the hang-up button emits CallUiEvent.HangUp here. */
    val eventFlow = PublishLiveData<CallUiEvent>()

    /** Whether the microphone permission was granted when the call screen asked for it. */
    val audioPermissionGranted = SafeLiveData<Boolean>()

    /** The step the avatar capture of this call has reached (0 = idle). */
    val captureState = MutableLiveData<Int?>()

    /** The capture page's state as the call screen shows it; step 5 means the avatar is ready. */
    val currentState = MutableLiveData<EyeMatchViewState>()

    fun updateStep(step: Int) {
        LogFacade.info("callVM", "updateStep $step, cur=${captureState.value}")
        emitValue(captureState, step)
        emitValue(currentState, EyeMatchViewState(step, step == 5))
    }

    /** A UI action of the capture page moves the capture to the step it leads to. */
    fun sendEvent(event: UIActionEvent) {
        LogFacade.info("callVM", "sendEvent ${event.action} -> step ${event.step}")
        updateStep(event.step)
    }

    /** Same as [updateStep]; the eye-picture notify moves the capture on with it. */
    fun update(step: Int) = updateStep(step)

    /** Puts the capture back to idle, then runs [then]. */
    fun returnToIdleState(then: () -> Unit) {
        emitValue(captureState, 0)
        then()
    }
}

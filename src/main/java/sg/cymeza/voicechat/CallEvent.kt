/*
 * A closed set of call events: starting a call from an activity, avatar capture state, and
 * stopping with a finish delay.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.dalvadex.live.call.StartCallParam

sealed class CallEvent {
    data class StartCall(val activity: FragmentActivity, val param: StartCallParam) :
        CallEvent()

    data class AvatarCapture(val isFinished: Boolean) : CallEvent()
    data class StopCall(val delayFinish: Long) : CallEvent()
}

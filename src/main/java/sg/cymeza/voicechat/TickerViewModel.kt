package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import sg.dalvadex.live.call.session.CallSessionManager

/** Feeds the call debug panel: once a second, the call state machine's current state and call. */
class TickerViewModel : BaseViewModel() {
    val ticks = MutableLiveData<String?>()

    init {
        getScope().launch {
            while (isActive) {
                val machine = CallSessionManager.stateMachine
                emitValue(ticks, "state=${machine.machine.currentState}\ncall=${machine.currentCall}")
                delay(1000L)
            }
        }
    }
}

package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CountdownViewModel : JobTrackingViewModel() {
    val stateFlow = createEventFlow()
    private val eventFlow = createEventFlow()
    val countdownState = MainThreadLiveData<CountdownState>()
    private val _item1 = createEventFlow()
    private val event = createEventFlow()
    private val item1 = createStateFlow()
    private val item2 = createStateFlow()
    val _onScaleBegin = MainThreadLiveData<OnScaleBeginEffect>()
    val minutesText: StateFlow<String>

    init {
        // The duration is in seconds; integer division drops the remainder, e.g. 150 gives 2
        // minutes.
        val countdownInSec = PkDurationConfig.selectPkDuration().current()
        // minutesText is set once here from the configured duration and is not recomputed on its
        // own.
        minutesText = MutableStateFlow(getFormattedString(R.string.gj, countdownInSec / 60))
    }

    val pkCountdown = EventLiveData<PkInviteLaunchedState.PkCountdown>()
    private val _onLaunchInviteFailed = EventLiveData<PkInviteLaunchFailureEffect>()
}

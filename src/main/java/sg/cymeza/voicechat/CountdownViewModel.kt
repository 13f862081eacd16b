/*
 * A view model whose only computed value is a minutes label, built once in init from the stored PK
 * duration. The other flows and live data are created empty here and are never written in this
 * class.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CountdownViewModel : JobTrackingViewModel() {
    val stateFlow = createEventFlow<LivePkPlayMode>()
    private val eventFlow = createEventFlow<Any>()
    val countdownState = MainThreadLiveData<List<IconCornerMark>>()
    private val _item1 = createEventFlow<Any>()
    private val event = createEventFlow<Any>()
    private val item1 = createStateFlow<Any>()
    private val item2 = createStateFlow<Any>()
    val _onScaleBegin = MainThreadLiveData<OnScaleBeginEffect>()
    val minutesText: StateFlow<String>

    init {
        val countdownInSec = PkPrefKeys.selectPkDuration
        // The stored duration is divided by 60 and formatted through R.string.gj. The flow is
        // created once and nothing here updates it later.
        minutesText = MutableStateFlow(NewResourceUtils.getString(R.string.gj, countdownInSec / 60))
    }

    val pkCountdown = EventLiveData<PkInviteLaunchedState.PkCountdown>()
    private val _onLaunchInviteFailed = EventLiveData<PkInviteLaunchFailureEffect>()
}

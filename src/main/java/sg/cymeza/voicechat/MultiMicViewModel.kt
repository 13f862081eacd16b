package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Mic-seat state shared by a room's seat views: dataFlow holds the guest PK winners as (uid, flag) pairs. */
class MultiMicViewModel : ViewModel() {
    @JvmField
    val dataFlow: StateFlow<Set<Pair<Int, Boolean>>>? = MutableStateFlow(emptySet())
}

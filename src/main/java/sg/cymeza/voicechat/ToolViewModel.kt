package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** Exit signalling of the multi-room settings sheet, shared through the activity. */
class ToolViewModel : BaseViewModel() {
    /** Posted true when the sheet should close. */
    val exitEvent = MutableLiveData<Boolean>()

    /** An exit request is sent here instead while something observes it, so it can confirm first. */
    val stateEvent = MutableLiveData<Boolean>()

    fun exit() {
        emitValue(exitEvent, true)
    }
}

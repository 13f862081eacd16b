package sg.dalvadex.live.pk.guest.models

import sg.cymeza.voicechat.JobTrackingViewModel
import sg.cymeza.voicechat.MainThreadLiveData
import sg.cymeza.voicechat.PkMicSlot
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption
import sg.cymeza.voicechat.createEventFlow

class GuestPkViewModel : JobTrackingViewModel() {

    enum class SimpleEvent {
        SETTINGS_EDIT_REFRESH_MICS,
        SETTINGS_EDIT_CLICK_PREPARE,
        DIALOG_CLICK_FINISH_PK,
        BTN_CLICK_PLAY_AGAIN,
        SELECT_PUNISHMENT_CHANGE,
        BTN_CLICK_START_PK,
    }

    @JvmField
    val eventFlow = createEventFlow<SimpleEvent>()
    @JvmField
    val loadingFlow = createEventFlow<Any>()
    @JvmField
    val stateFlow = createEventFlow<Any>()
    @JvmField
    val stateHolder = MainThreadLiveData<Any>()
    /** A mic's edit sheet choice: the seat user and the option picked for them. */
    @JvmField
    val editOptionFlow = createEventFlow<Pair<PkMicSlot.UserSlot, GuestPkEditOption>>()
    /**
     * Not a suspend function, so plain callbacks such as click handlers can call it.
     */
    fun sendEvent(e: SimpleEvent) {
        JobTrackingViewModel.tryEmitValue(eventFlow, e)
    }

    /** Asks the entry panel's mic list to be built from the room's current seats. */
    fun loadInitialState() {
        sendEvent(SimpleEvent.SETTINGS_EDIT_REFRESH_MICS)
    }

}

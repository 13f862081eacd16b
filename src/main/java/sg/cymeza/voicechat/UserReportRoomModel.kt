package sg.cymeza.voicechat

import androidx.lifecycle.LifecycleOwner

/**
 * Requests to the live room from the user-report screens, such as opening the report page of the
 * room. Each request reaches only the observers already watching when it is emitted.
 */
class UserReportRoomModel {
    enum class Event { ShowReport }

    @JvmField
    val events: EventLiveData<Event> = EventLiveData()

    fun observeEvents(owner: LifecycleOwner, observer: (Any?) -> Any?) {
        events.observe(owner) { observer(it) }
    }
}

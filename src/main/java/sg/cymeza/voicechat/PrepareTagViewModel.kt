package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import kotlinx.coroutines.flow.MutableSharedFlow
import sg.dalvadex.live.home.HomeEvent

class PrepareTagViewModel : BaseViewModel() {

    companion object {
        @JvmField
        val defaultTag = RoomTag().apply {
            this.id = "0"
            this.name = NewResourceUtils.getString(R.string.a57)
        }
    }

    var loaded = false

    var requesting = false

    var roomStatus: ExceptionHandledJob? = null

    val eventSource = MainThreadLiveData<HomeEvent?>()

    val tags = SafeLiveData<List<RoomTag>?>()

    /** The daily check-in rewards to show, emitted once a day by [DailyCheckInPopupLoader]. */
    val pageCounter = MutableSharedFlow<List<DailyCheckInBean>>()

    val tagList = arrayListOf(defaultTag)

    val selectedTag = SafeLiveData<RoomTag>()

    val hasNewLive = SafeLiveData<Boolean>()

    /** Whether the home header shows the reminder dot on the follow icon. */
    val reminder = SafeLiveData<Boolean>()

    /** The selected tag tab; -1 until the home header picks one. */
    var currentTagPosition = -1

    /** A room tag the user has not seen yet; the home tab then shows the coffee-match guide. */
    val newTag = MainThreadLiveData<RoomTag>()

    fun fetchTags() {
        // Guards against overlapping or repeat loads. Offline it returns before setting
        // requesting, so a later call can retry.
        if (requesting || loaded) return
        if (!NetworkUtils3.isNetworkConnected()) {
            return
        }
        // Set before launching so a second call during the load returns early.
        requesting = true
        CoroutineBuilders.launchWithDefaults(getScope(), DispatcherHolder.getNetworkDispatcher(), null) { RoomTagLoader(this@PrepareTagViewModel).loadTags() }
    }

    /** Loads the daily check-in popup; the loader fetches it at most once a day. */
    fun checkRoomDailyState() {
        CoroutineBuilders.launchWithDefaults(getScope()) { DailyCheckInPopupLoader(this@PrepareTagViewModel).load() }
    }

    fun onHomeEvent(event: HomeEvent) {
        BaseViewModel.emitLater(event, eventSource)
    }
}

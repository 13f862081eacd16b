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

    val pageCounter = MutableSharedFlow<Int>()

    val tagList = arrayListOf(defaultTag)

    val selectedTag = SafeLiveData<RoomTag>()

    val hasNewLive = SafeLiveData<Boolean>()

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

    fun onHomeEvent(event: HomeEvent) {
        BaseViewModel.emitLater(event, eventSource)
    }
}

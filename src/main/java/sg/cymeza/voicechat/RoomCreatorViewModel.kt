package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import sg.evreria.arch.disposables.RunnableDisposable
import sg.dalvadex.live.aidl.FollowShowStruct
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams

/** The follow-live list model: observes the pull of the followed rooms (target 1002). */
class RoomCreatorViewModel : BaseViewModel() {

    /** Every pull result as it arrives. */
    val roomState: MainThreadLiveData<Any?> = MainThreadLiveData()

    /** The pulled follow rooms; null until the first pull delivers. */
    val followList: MainThreadLiveData<List<FollowShowStruct>?> = MainThreadLiveData()

    val disposable: RunnableDisposable

    companion object {
        /**
         * 靜態方法 - 觸發房間拉取請求。
         */
        @JvmStatic
        fun requestRoom(enabled: Boolean) {
            // 1. Create the configurer
            val configurer = RoomPullConfigurer(enabled)

            // 2. Create and configure builder
            val builder = RoomListPullBase.RoomPullBuilder<Any?>()
            // The configurer fills the builder before build, and the same builder is passed to
            // startPull.
            configurer.invoke(builder)

            // 3. Start the pull with the configured builder
            builder.build().startPull(builder)
        }
    }

    init {
        // Create observer for pull room events
        val observer = Observer<Any> { result -> onPullResult(result) }

        val params = RoomCreatorParams<Any?>(1002)

        // Create and configure builder
        val builder = RoomListPullBase.RoomPullBuilder<Any?>().apply {
            roomCreatorParams = params
        }

        @Suppress("UNCHECKED_CAST")
        val eventSink = builder.build()._roomListResultWrapper as LiveData<Any>

        // The disposable below holds this same LiveData and observer and is disposed in
        // onCleared2.
        eventSink.observeForever(observer)

        // Store disposable for cleanup
        disposable = RunnableDisposable(LiveDataObserveAction(eventSink, observer))
    }

    /** Publishes a pull result, and its rooms as the follow list when it carries them. */
    private fun onPullResult(result: Any?) {
        val content = (result as? ResultWrapper2<*>)?.content ?: result
        emitValue(roomState, content)
        // The follow pull delivers a FollowRoomListResponse: its followed rooms, after the shown ones on a load-more.
        val rooms = (content as? FollowRoomListResponse)?.let { (if (it.isLoadMore) followList.value.orEmpty() else emptyList()) + it.followRoomList }
            ?: (content as? List<*>)?.filterIsInstance<FollowShowStruct>()
        if (rooms != null) {
            emitValue(followList, rooms)
        }
    }

    /** Pulls the follow rooms again from the first page. */
    fun refresh() {
        requestRoom(false)
    }

    /**
     * Cleanup when ViewModel is cleared
     */
    override fun onCleared2() {
        super.onCleared2()
        // Releases the observer holder created in init, after the base cleanup.
        disposable.dispose()
    }
}

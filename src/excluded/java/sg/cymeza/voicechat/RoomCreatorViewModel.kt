package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import sg.evreria.arch.disposables.RunnableDisposable
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams

class RoomCreatorViewModel : BaseViewModel() {

    val roomState: MainThreadLiveData<Any?> = MainThreadLiveData()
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
            val builder = RoomPullBase.RoomPullBuilder()
            // The configurer fills the builder before build, and the same builder is passed to
            // startPull.
            configurer.invoke(builder)

            // 3. Start the pull with the configured builder
            builder.build().startPull(builder)
        }
    }

    init {
        // Create observer for pull room events
        val observer = LambdaObserver(IndexedAction(this, 2))

        val params = RoomCreatorParams(1002)

        // Create and configure builder
        val builder = RoomPullBase.RoomPullBuilder().apply {
            roomCreatorParams = params
        }

        val eventSink: LiveData<Any?> = builder.build().resultLiveData

        // The disposable below holds this same LiveData and observer and is disposed in
        // onCleared2.
        eventSink.observeForever(observer)

        // Store disposable for cleanup
        disposable = RunnableDisposable(LiveDataObserveAction(eventSink, observer))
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

package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

/** Live data updates by name; see the emit helpers of [BaseViewModel]. */
object LiveDataExt {
    @JvmStatic
    fun emitValue(liveData: LiveData<*>, value: Any?) = BaseViewModel.emitValue(liveData, value)

    @JvmStatic
    fun update(liveData: LiveData<*>, value: Any?) = BaseViewModel.emitValue(liveData, value)

    /** Sets the value on the main thread, at once when already there. */
    @JvmStatic
    fun emitLater(value: Any?, liveData: DataPublisher<*>) = BaseViewModel.emitLater(value, liveData)

    /** Sets the value on a later main loop turn. */
    @JvmStatic
    fun post(value: Any?, liveData: MainThreadLiveData<*>) = BaseViewModel.postEmitLater(value, liveData)
}

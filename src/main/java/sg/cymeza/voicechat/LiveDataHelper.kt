package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

/** Sets a live data's value from any thread; see [BaseViewModel.emitValue]. */
object LiveDataHelper {
    @JvmStatic
    fun emitValue(liveData: LiveData<*>, value: Any?) = BaseViewModel.emitValue(liveData, value)

    @JvmStatic
    fun setValue(liveData: LiveData<*>, value: Any?) = BaseViewModel.emitValue(liveData, value)

    @JvmStatic
    fun update(liveData: LiveData<*>, value: Any?) = BaseViewModel.emitValue(liveData, value)

    @JvmStatic
    fun emit(liveData: LiveData<*>, value: Any?) = BaseViewModel.emitValue(liveData, value)
}

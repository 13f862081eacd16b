package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Derives one LiveData from another: each value of the source, passed through a function (LiveData map). */
object DeviceInfoStateMapper {
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        result.addSource(source) { result.value = transform(it) }
        return result
    }
}

package sg.cymeza.voicechat

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A tab's visibility stream: emits on the main thread directly and posts from any other thread. */
class TabLiveData<T> : MutableLiveData<T>() {
    fun emitValue2(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}

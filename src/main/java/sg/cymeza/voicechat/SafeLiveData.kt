package sg.cymeza.voicechat

import android.os.Looper

/** A state LiveData that may be set from any thread: at once on the main thread, posted from others. */
open class SafeLiveData<T> : StateLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    fun emitValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun setData(value: T) = emitValue(value)
}

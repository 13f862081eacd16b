package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** A settable live data whose current value can be read as [currentValue]. */
open class ObservableData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    fun currentValue(): T? = value
}

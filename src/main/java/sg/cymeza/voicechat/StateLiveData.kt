package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** A view-model state holder: MutableLiveData, optionally with an initial value. */
open class StateLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    fun current(): T? = value
}

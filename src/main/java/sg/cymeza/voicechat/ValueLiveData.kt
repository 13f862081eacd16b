package sg.cymeza.voicechat

/** A view-model value holder: the same as [StateLiveData]. */
typealias ValueLiveData<T> = StateLiveData<T>

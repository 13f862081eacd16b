package sg.cymeza.voicechat

/** View-model state live data, optionally with an initial value. */
typealias AppLiveData<T> = StateLiveData<T>

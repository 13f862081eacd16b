package sg.cymeza.voicechat

/** Event live data of a view model, set on the main thread. */
typealias PublishLiveData<T> = MainThreadLiveData<T>

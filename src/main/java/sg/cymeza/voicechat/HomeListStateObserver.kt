package sg.cymeza.voicechat

typealias HomeListStateObserver<T> = FunctionObserver<T>

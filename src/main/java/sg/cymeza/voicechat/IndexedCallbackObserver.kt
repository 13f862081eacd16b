package sg.cymeza.voicechat

typealias IndexedCallbackObserver<T> = FunctionObserver<T>

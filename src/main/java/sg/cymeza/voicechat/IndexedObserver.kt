package sg.cymeza.voicechat

typealias IndexedObserver<T> = FunctionObserver<T>

package sg.cymeza.voicechat

typealias IndexedDispatchObserver<T> = FunctionObserver<T>

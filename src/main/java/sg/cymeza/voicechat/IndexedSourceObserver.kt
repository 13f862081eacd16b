package sg.cymeza.voicechat

typealias IndexedSourceObserver<T> = FunctionObserver<T>

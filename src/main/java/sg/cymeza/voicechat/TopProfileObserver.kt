package sg.cymeza.voicechat

typealias TopProfileObserver<T> = FunctionObserver<T>

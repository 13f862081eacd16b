package sg.cymeza.voicechat

typealias HandlerObserver<T> = FunctionObserver<T>

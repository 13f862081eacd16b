package sg.cymeza.voicechat

typealias FunctionConsumer<T> = FunctionObserver<T>

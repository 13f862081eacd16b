package sg.cymeza.voicechat

typealias HomeCacheObserver<T> = FunctionObserver<T>

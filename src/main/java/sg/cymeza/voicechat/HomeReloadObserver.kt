package sg.cymeza.voicechat

typealias HomeReloadObserver<T> = FunctionObserver<T>

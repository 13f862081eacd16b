package sg.cymeza.voicechat

typealias HomeSessionObserver<T> = FunctionObserver<T>

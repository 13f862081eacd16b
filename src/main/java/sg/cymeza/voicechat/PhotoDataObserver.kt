package sg.cymeza.voicechat

typealias PhotoDataObserver<T> = FunctionObserver<T>

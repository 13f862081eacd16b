package sg.cymeza.voicechat

typealias ForwardingObserver<T> = FunctionObserver<T>

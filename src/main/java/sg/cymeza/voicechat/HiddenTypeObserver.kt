package sg.cymeza.voicechat

typealias HiddenTypeObserver<T> = FunctionObserver<T>

package sg.cymeza.voicechat

typealias HiddenDataObserver<T> = FunctionObserver<T>

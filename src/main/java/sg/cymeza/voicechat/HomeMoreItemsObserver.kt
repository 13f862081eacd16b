package sg.cymeza.voicechat

typealias HomeMoreItemsObserver<T> = FunctionObserver<T>

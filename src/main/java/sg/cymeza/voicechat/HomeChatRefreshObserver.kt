package sg.cymeza.voicechat

typealias HomeChatRefreshObserver<T> = FunctionObserver<T>

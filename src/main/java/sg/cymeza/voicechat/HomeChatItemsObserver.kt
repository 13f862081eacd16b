package sg.cymeza.voicechat

typealias HomeChatItemsObserver<T> = FunctionObserver<T>

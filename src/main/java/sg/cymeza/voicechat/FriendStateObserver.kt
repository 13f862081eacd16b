package sg.cymeza.voicechat

typealias FriendStateObserver<T> = FunctionObserver<T>

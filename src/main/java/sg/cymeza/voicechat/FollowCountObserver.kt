package sg.cymeza.voicechat

typealias FollowCountObserver<T> = FunctionObserver<T>

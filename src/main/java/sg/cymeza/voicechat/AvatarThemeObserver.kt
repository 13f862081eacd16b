package sg.cymeza.voicechat

typealias AvatarThemeObserver<T> = FunctionObserver<T>

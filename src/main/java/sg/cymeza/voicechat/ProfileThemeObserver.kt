package sg.cymeza.voicechat

typealias ProfileThemeObserver<T> = FunctionObserver<T>

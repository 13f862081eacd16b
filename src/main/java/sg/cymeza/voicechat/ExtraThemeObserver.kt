package sg.cymeza.voicechat

typealias ExtraThemeObserver<T> = FunctionObserver<T>

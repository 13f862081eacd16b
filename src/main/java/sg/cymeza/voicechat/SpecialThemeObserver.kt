package sg.cymeza.voicechat

typealias SpecialThemeObserver<T> = FunctionObserver<T>

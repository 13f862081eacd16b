package sg.cymeza.voicechat

typealias NameplateThemeObserver<T> = FunctionObserver<T>

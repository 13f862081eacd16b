package sg.cymeza.voicechat

typealias IndexedLambdaObserver<T> = FunctionObserver<T>

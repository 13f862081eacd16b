package sg.cymeza.voicechat

/** A FunctionObserver that may also run a no-argument action on each change, ignoring the value. */
class LambdaObserver<T> : FunctionObserver<T> {
    constructor(id: Int, action: (T) -> Any?) : super(id, action)

    constructor(action: () -> Any?) : super(0, { _: T -> action() })
}

package sg.cymeza.voicechat

/** FunctionObserver under the name its Java callers use. */
class IndexedConsumer<T>(id: Int, action: (T) -> Any?) : FunctionObserver<T>(id, action)

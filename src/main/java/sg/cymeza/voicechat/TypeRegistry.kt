package sg.cymeza.voicechat

/** The item classes a multi-type list adapter knows, each with the delegate that binds it; a binding's index is its view type. */
interface TypeRegistry {
    fun <T : Any> getType(index: Int): TypeBinding<T>

    fun <T : Any> register(type: TypeBinding<T>)

    /** The index of the binding for this class or, failing that, for a supertype of it; -1 if none. */
    fun indexOfClass(clazz: Class<*>): Int

    fun containsClass(clazz: Class<*>): Boolean
}

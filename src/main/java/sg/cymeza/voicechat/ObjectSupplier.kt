package sg.cymeza.voicechat

/** Makes a new instance each call, as an object constructor; an implementation gives either [get] or [create]. */
interface ObjectSupplier : Supplier4<Any?> {
    override fun get(): Any? = create()

    fun create(): Any = get()!!
}

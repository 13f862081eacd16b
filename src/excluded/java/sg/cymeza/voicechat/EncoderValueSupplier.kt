package sg.cymeza.voicechat

/** A ValueProvider3 whose get() had been merged into EncoderUtils; nothing uses it as a provider yet. */
object EncoderValueSupplier : ValueProvider3<Any?> {
    override fun get(): Any {
        Callbacks.items
        return (ValueHolder.supplier.get() as ValueSource).currentValue()
    }
}

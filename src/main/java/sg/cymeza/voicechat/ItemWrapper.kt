package sg.cymeza.voicechat

/** An item whose payload is built on demand by its provider (DeferredFactory's default type). */
interface ItemWrapper {
    val provider: Provider

    fun interface Provider {
        fun provide(): Any
    }
}

package sg.cymeza.voicechat

/** A screen whose view model holds the chat room it shows (DeferredAction type 3 reads it lazily). */
interface ChatRoomHost {
    val viewModel: Model

    /** The host's view model, as far as the chat room goes. */
    interface Model {
        val chatRoom: Any?
    }
}

package sg.cymeza.voicechat

/** What a non-live gift panel sends. */
sealed class GiftPayload {
    /** A gift (normally a VGiftInfoBean) and how many of it; requestId ties the send to its session. */
    class GiftPayloadBean(val source: Any, val quantity: Int) : GiftPayload() {
        var requestId: String = ""

        override fun toString(): String = "GiftPayloadBean(source=$source, quantity=$quantity, requestId=$requestId)"
    }
}

package sg.cymeza.voicechat

/** Picks the image url that suits a preferred size. */
interface StringLookup {
    fun resolveImageUrl(url: String, preferredSize: Int): String
}

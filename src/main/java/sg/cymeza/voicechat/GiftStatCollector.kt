package sg.cymeza.voicechat

/** The gift fields of a gift panel stat for one gift; label tells which copy of the selection it came from. */
class GiftStatCollector @JvmOverloads constructor(gift: GiftItem?, val label: String? = null) : GiftStatReporter3(gift) {
    override fun toString(): String = "GiftStatCollector(label=$label, gifts=$gifts)"
}

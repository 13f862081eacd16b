package sg.cymeza.voicechat

/** Formats a protocol sequence number as its unsigned 32-bit value. */
object SeqFormat {
    @JvmStatic
    fun toUnsignedString(seq: Int): String = ProtoSeqUtils.formatSeq(seq)
}

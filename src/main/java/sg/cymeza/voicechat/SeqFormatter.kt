package sg.cymeza.voicechat

/** Formats a protocol sequence number as its unsigned 32-bit value. */
object SeqFormatter {
    @JvmStatic
    fun format(seq: Int): String = ProtoSeqUtils.formatSeq(seq)
}

package sg.cymeza.voicechat

/** Formats a protocol sequence number as the unsigned 32-bit value it is on the wire. */
object ProtoSeqUtils {
    @JvmStatic
    fun formatSeq(seq: Int): String = (seq.toLong() and 0xFFFFFFFFL).toString()
}

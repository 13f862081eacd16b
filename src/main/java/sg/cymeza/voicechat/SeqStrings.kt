package sg.cymeza.voicechat

/** This protocol sequence number as its unsigned 32-bit value, e.g. -1 gives "4294967295". */
fun Int.toUnsignedString(): String = SeqFormat.toUnsignedString(this)

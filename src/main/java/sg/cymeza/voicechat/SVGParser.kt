package sg.cymeza.voicechat

/**
 * Path command letters that PathDataBuffer treats as commands, in upper and lower case; they are
 * the same letters its tokenizer splits on.
 */
object SVGParser {
    @JvmField
    val commands: Set<String> = setOf(
        "M", "L", "H", "V", "C", "S", "Q", "T", "A", "Z",
        "m", "l", "h", "v", "c", "s", "q", "t", "a", "z"
    )
}

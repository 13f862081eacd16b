package sg.cymeza.voicechat

/** Removes the common indent of a multi-line text, as Kotlin's trimIndent does. */
object IndentHelper {
    @JvmStatic
    fun trimIndent(text: String): String = text.trimIndent()
}

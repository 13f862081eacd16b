package sg.cymeza.voicechat

/** Small checks used by the post screens. */
object PostHelper {
    @JvmStatic
    fun isNotEmptyString(s: String?): Boolean = !s.isNullOrEmpty()
}

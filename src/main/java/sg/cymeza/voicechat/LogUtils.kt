package sg.cymeza.voicechat

object LogUtils {
    /**
     * Returns the StringBuilder, not a String; callers call toString themselves.
     */
    @JvmStatic
    fun concatWithLong(s: String, l: Long, s2: String) =
        StringBuilder(s)
            .append(l)
            .append(s2)

    @JvmStatic
    fun requireViewModel(viewModel: Any) {

    }
}

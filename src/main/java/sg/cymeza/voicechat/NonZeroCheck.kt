package sg.cymeza.voicechat

/**
 * True when the Number argument's Int value is nonzero, so 0.5 truncates to 0 and gives false.
 */
object NonZeroCheck : Function1<Any?, Boolean> {
        override operator fun invoke(any: Any?): Boolean {
            return (any as Number).toInt() != 0
        }
}

package sg.cymeza.voicechat

class FloatParsing : ParsingBase {

    constructor() : super(0)

    // The argument is ignored; both constructors pass 0 to the base class.
    constructor(value: Int) : super(0)

    companion object {
        @JvmStatic
        fun String.parseFloatOrNull(): Float? {
            return try {
                // Returns null unless the whole string matches FloatPatterns.regex; a
                // NumberFormatException from toFloat also yields null.
                if (FloatPatterns.regex.matches(this)) {
                    this.toFloat()
                } else {
                    null
                }
            } catch (nfe: NumberFormatException) {
                null
            }
        }
    }
}

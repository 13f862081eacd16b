package sg.cymeza.voicechat

/** The text forms that Java's Float.parseFloat accepts, as a pattern (after Double.valueOf's grammar). */
object FloatPatterns {
    private const val DIGITS = "(\\p{Digit}+)"
    private const val HEX_DIGITS = "(\\p{XDigit}+)"
    private const val EXP = "[eE][+-]?$DIGITS"

    @JvmField
    val regex: Regex = Regex(
        "[\\x00-\\x20]*[+-]?(NaN|Infinity|((($DIGITS(\\.)?($DIGITS?)($EXP)?)|" +
            "(\\.($DIGITS)($EXP)?)|" +
            "((0[xX]$HEX_DIGITS(\\.)?)|(0[xX]$HEX_DIGITS?(\\.)$HEX_DIGITS))" +
            "[pP][+-]?$DIGITS)[fFdD]?))[\\x00-\\x20]*"
    )
}

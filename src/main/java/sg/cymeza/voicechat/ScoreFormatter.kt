package sg.cymeza.voicechat

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Formats rank scores: grouped with commas, or shortened to K/M for the podium. */
object ScoreFormatter {
    private val oneDecimal = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))

    @JvmStatic
    fun formatWithCommas(score: Number): String = String.format(Locale.US, "%,d", score.toLong())

    @JvmStatic
    fun format(score: Number): String {
        val value = score.toLong()
        return when {
            value >= 1_000_000L -> oneDecimal.format(value / 100_000L / 10.0) + "M"
            value >= 1_000L -> oneDecimal.format(value / 100L / 10.0) + "K"
            else -> value.toString()
        }
    }
}

package sg.cymeza.voicechat.common

import java.util.regex.Pattern

/** Checks, normalizes and formats international phone numbers ("+<country code><number>"). */
object PhoneNumUtils {
    @JvmField
    val PHONE_PATTERN: Pattern = Pattern.compile("^\\+?\\d{5,20}$")

    @JvmField
    val ILLEGAL_PATTERN: Pattern = Pattern.compile("[^0-9+\\-\\s().]")

    val phonePattern: Pattern
        get() = PHONE_PATTERN

    /** Drops separators and keeps a leading "+"; returns "" when no valid number remains. */
    @JvmStatic
    fun normalize(phone: String?): String {
        if (phone.isNullOrBlank() || ILLEGAL_PATTERN.matcher(phone).find()) return ""
        val trimmed = phone.trim()
        val digits = trimmed.filter { it.isDigit() }
        val normalized = if (trimmed.startsWith("+")) "+$digits" else digits
        return if (PHONE_PATTERN.matcher(normalized).matches()) normalized else ""
    }

    /** Returns the number as "+<digits>", or null when it is not a valid international number. */
    @JvmStatic
    fun format(phone: String?): String? {
        val normalized = normalize(phone)
        return if (normalized.startsWith("+")) normalized else null
    }

    @JvmStatic
    fun formatPhoneNumWithPlus(phone: Long): String = if (phone == 0L) "" else "+$phone"
}

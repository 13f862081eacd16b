package sg.cymeza.voicechat

import android.os.Build

/**
 * More string helpers over kotlin.text; a trailing mask marks the optional arguments left to default.
 */
object StringUtils2 {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence?, ignoreCase: Boolean): Boolean =
        StringUtils.contains(text, other, ignoreCase)

    @JvmStatic
    fun startsWith(text: String?, prefix: String, ignoreCase: Boolean): Boolean =
        StringUtils.startsWith(text, prefix, ignoreCase)

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val sb = StringBuilder()
        for (part in parts) sb.append(part)
        return sb.toString()
    }

    @JvmStatic
    fun indexOf(text: CharSequence, other: String): Int = text.indexOf(other)

    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int): Int = text.indexOf(other, startIndex)

    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean): Int =
        text.indexOf(other, startIndex, ignoreCase)

    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(other, if (mask and 2 != 0) 0 else startIndex, if (mask and 4 != 0) false else ignoreCase)

    @JvmStatic
    fun lastIndexOf(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int =
        text.lastIndexOf(char, if (mask and 2 != 0) text.length - 1 else startIndex)

    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<out String?>, limit: Int, mask: Int): List<String> =
        text.split(*delimiters.filterNotNull().toTypedArray(), limit = if (mask and 4 != 0) 0 else limit)

    @JvmStatic
    fun split(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)

    @JvmStatic
    fun findAnyOf(startIndex: Int, text: CharSequence, ignoreCase: Boolean, chars: CharArray): Int =
        text.indexOfAny(chars, startIndex, ignoreCase)

    @JvmStatic
    fun regionMatchesImpl(
        text: CharSequence,
        thisOffset: Int,
        other: CharSequence,
        otherOffset: Int,
        length: Int,
        ignoreCase: Boolean
    ): Boolean {
        if (otherOffset < 0 || thisOffset < 0 || thisOffset > text.length - length || otherOffset > other.length - length) {
            return false
        }
        for (i in 0 until length) {
            if (!text[thisOffset + i].equals(other[otherOffset + i], ignoreCase)) return false
        }
        return true
    }

    @JvmStatic
    fun removePrefix(text: String, prefix: String): String = text.removePrefix(prefix)

    @JvmStatic
    fun removePrefixOrNull(text: String?, prefix: String): String? =
        if (text != null && text.startsWith(prefix)) text.substring(prefix.length) else null

    @JvmStatic
    fun substringBefore(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun substringBefore(text: String, delimiter: Char): String = text.substringBefore(delimiter)

    @JvmStatic
    fun substringAfter(text: String, delimiter: String): String = text.substringAfter(delimiter)

    @JvmStatic
    fun substringAfter(text: String, delimiter: Char): String = text.substringAfter(delimiter)

    @JvmStatic
    fun clip(text: String, missingDelimiterValue: String): String = text.substringAfterLast('.', missingDelimiterValue)

    @JvmStatic
    fun relativize(path: String, parentPath: String): String = path.removePrefix(parentPath).trimStart('/')

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getInstallSource(): String {
        val context = AppContext2.getContext() ?: return ""
        return try {
            val pm = context.packageManager
            val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                pm.getInstallerPackageName(context.packageName)
            }
            installer ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}

package sg.cymeza.voicechat

import android.util.Log
import java.io.File

/**
 * String helpers over kotlin.text, callable from Java and Kotlin alike, plus a few path helpers.
 */
object StringUtils {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmptyString(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence?): Boolean = contains(text, other, false)

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence?, ignoreCase: Boolean): Boolean =
        text != null && other != null && text.contains(other, ignoreCase)

    @JvmStatic
    fun containsIgnoreCase(text: CharSequence?, other: CharSequence?, ignoreCase: Boolean): Boolean =
        contains(text, other, ignoreCase)

    @JvmStatic
    fun matchesPath(path: String, keyword: String, ignoreCase: Boolean): Boolean = path.contains(keyword, ignoreCase)

    @JvmStatic
    fun startsWith(text: String?, prefix: String, ignoreCase: Boolean): Boolean =
        text != null && text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun startsWith(text: String?, prefix: String, startIndex: Int): Boolean =
        text != null && text.startsWith(prefix, startIndex)

    @JvmStatic
    fun endsWith(text: String?, suffix: String, ignoreCase: Boolean): Boolean =
        text != null && text.endsWith(suffix, ignoreCase)

    @JvmStatic
    fun equal(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)

    @JvmStatic
    fun equals(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)

    @JvmStatic
    fun isEqual(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)

    @JvmStatic
    fun equalsIgnoreCase(a: String?, b: String?): Boolean = a.equals(b, true)

    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(other, if (mask and 2 != 0) 0 else startIndex, if (mask and 4 != 0) false else ignoreCase)

    @JvmStatic
    fun regionMatches(
        text: String,
        thisOffset: Int,
        otherOffset: Int,
        other: String,
        length: Int,
        ignoreCase: Boolean
    ): Boolean = text.regionMatches(thisOffset, other, otherOffset, length, ignoreCase)

    @JvmStatic
    fun builderOf(text: String?): StringBuilder = StringBuilder(text ?: "")

    @JvmStatic
    fun concat(vararg parts: String?): String {
        val sb = StringBuilder()
        for (part in parts) sb.append(part)
        return sb.toString()
    }

    @JvmStatic
    fun getStackTraceText(t: Throwable?): String = Log.getStackTraceString(t)

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun getChatDir(cacheDir: File, chatId: Int, create: Boolean): File? {
        val dir = File(cacheDir, chatId.toString())
        if (create && !dir.exists() && !dir.mkdirs()) return null
        return dir
    }

    @JvmStatic
    fun getVideoPath(chatDir: File, time: Long, isGif: Boolean): String =
        File(chatDir, time.toString() + if (isGif) ".gif" else ".mp4").absolutePath
}

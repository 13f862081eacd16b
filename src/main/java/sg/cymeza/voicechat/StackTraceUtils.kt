/*
 * Formats a stack trace as text and builds a short key from its first method names. Both methods
 * reuse a StringBuilder held on this object and clear it at the start of each call. Calls must
 * therefore not overlap across threads.
 */
package sg.cymeza.voicechat

import android.text.TextUtils

object StackTraceUtils {


    val hashBuilder = StringBuilder(256)
    @Transient
    val stackBuilder = StringBuilder(1024)


    /**
     * Each non-null frame becomes Class.method(File:line) followed by \r\n; null frames are
     * skipped, and a null array gives an empty string.
     */
    fun formatStackTrace(stack: Array<StackTraceElement?>?): String =
        stack?.run {
            with(stackBuilder) {
                setLength(0)
                this@run.forEach { stackTraceElement ->
                    if (stackTraceElement != null) {
                        append(stackTraceElement.className).append('.').append(stackTraceElement.methodName)
                        if (stackTraceElement.isNativeMethod) {
                            append("(Native Method)")
                        } else {
                            stackTraceElement.fileName?.let {
                                val lineNumber = stackTraceElement.lineNumber
                                append('(').append(it)
                                // A negative line number is left out, giving just (File); a frame
                                // with no file name gets (Unknown Source) instead.
                                if (lineNumber >= 0) {
                                    append(':').append(lineNumber)
                                }
                                append(')')
                            } ?: append("(Unknown Source)")
                        }
                        append("\r\n")
                    }
                }
                toString()
            }
        } ?: ""

    /**
     * The key is the method names of the first count frames, each followed by $; for count 4 and
     * frames a, b, c, d, e it is a$b$c$d$.
     */
    fun hashStack(stack: Array<StackTraceElement?>?): String {
        if (stack == null || stack.isEmpty()) return ""
        // If the first frame is null, this block is skipped and an empty string is returned.
        stack[0]?.run {
            val firstMethod = "${className}.${methodName}"
            val count = if (TextUtils.isEmpty(firstMethod)) {
                4
            } else {
                // The first matching name sets count; for example, a top frame in
                // java.lang.Object.wait keeps 13 names, and an unmatched one keeps 4.
                when {
                    StringUtils.contains(firstMethod, "nativeLoad", false) || StringUtils.contains(firstMethod, "loadLibrary0", false) || StringUtils.contains(firstMethod, "Runtime.doLoad", false) -> 9
                    StringUtils.contains(firstMethod, "android.os.BinderProxy.transactNative", false) -> 5
                    StringUtils.contains(firstMethod, "Xlog.logWrite2", false) -> 7
                    StringUtils.contains(firstMethod, "java.lang.Object.wait", false) -> 13
                    StringUtils.contains(firstMethod, "libcore.io.Posix.", false) -> 6
                    StringUtils.contains(firstMethod, "AssetManager.openXmlBlockAsset", false) -> 10
                    StringUtils.contains(firstMethod, "libcore.io.Posix.fsync", false) -> 11
                    else -> 4
                }
            }
            hashBuilder.run {
                setLength(0)
                // a null frame adds nothing, and the index still moves past it
                var i = 0
                while (i < stack.size) {
                    stack[i]?.apply {
                        append(this.methodName)
                        append("$")
                    }
                    i++
                    if (i >= count) {
                        break
                    }
                }
                return toString()
            }
        }
        return ""
    }
}

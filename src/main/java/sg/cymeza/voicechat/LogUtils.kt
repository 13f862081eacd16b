/*
 * Static logging helpers that forward to LogFacade, mostly at info level, plus a lookup of this
 * process's last exit record. The message-and-value overloads all build the text as the message
 * followed by the value's string form. They take the tag last, while the plain overloads take it
 * first. Because nearly every overload funnels through write or i, changing those two changes most
 * of the output.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import sg.cymeza.voicechat.common.AppExitInfo

object LogUtils {
    /**
     * Returns the StringBuilder, not a String, so callers can keep appending. For example, ("id=",
     * 5, ", ") builds "id=5, ".
     */
    @JvmStatic
    fun concatWithLong(s: String, l: Long, s2: String) =
        StringBuilder(s)
            .append(l)
            .append(s2)

    @JvmStatic
    fun requireViewModel(viewModel: Any) {

    }

    /**
     * StringBuilder.append(Any?) writes "null" for a null value, so the value's slot is never
     * dropped.
     */
    private fun write(text: CharSequence, value: Any?, tag: String?) {
        LogFacade.info(tag, StringBuilder(text).append(value).toString())
    }

    /** Logs the text the caller has built followed by the value. */
    @JvmStatic fun appendAndLog(sb: StringBuilder, value: Any?, tag: String?) = write(sb, value, tag)

    @JvmStatic fun v(tag: String?, message: String?) = LogFacade.verbose(tag, message)

    @JvmStatic fun debug(tag: String?, message: String?) = LogFacade.debug(tag, message)

    @JvmStatic fun i(tag: String?, message: String?) { LogFacade.info(tag, message) }

    /**
     * info, logi and the two-argument log all route through i, so a change to i affects all three.
     */
    @JvmStatic fun info(tag: String?, message: String?) = i(tag, message)

    @JvmStatic fun logi(tag: String?, message: String?) = i(tag, message)

    @JvmStatic fun log(tag: String?, message: String?) = i(tag, message)

    @JvmStatic fun error(tag: String?, message: String?) { LogFacade.error(tag, message) }

    /** Logs the message followed by the exception's text. */
    @JvmStatic fun error(message: String, e: Throwable?, tag: String?) = error(tag, message + e)

    /**
     * A null value is appended as "null", the same as in error with a null exception.
     */
    @JvmStatic fun errorWithMessage(message: String, value: String?, tag: String?) = error(tag, message + value)

    @JvmStatic fun log(message: String, value: Any?, tag: String?) = write(message, value, tag)

    @JvmStatic fun logConcat(message: String, value: Any?, tag: String?) = write(message, value, tag)

    @JvmStatic fun logMessage(message: String, value: Any?, tag: String?) = write(message, value, tag)

    @JvmStatic fun logValue(message: String, value: Any?, tag: String?) = write(message, value, tag)

    /**
     * The code is appended in decimal: ("code=", 404, tag) logs "code=404".
     */
    @JvmStatic fun logWithCode(message: String, code: Int, tag: String?) = write(message, code, tag)

    @JvmStatic fun logWithPrefix(message: String, value: Any?, tag: String?) = write(message, value, tag)

    @JvmStatic fun logWithSuffix(message: String, value: Any?, tag: String?) = write(message, value, tag)

    @JvmStatic fun logWithTag(message: String, value: Any?, tag: String?) = write(message, value, tag)

    /** The most recent exit record of this process, or null before API 30 or when none is kept. */
    @JvmStatic
    fun getLastExitInfo(): AppExitInfo? {
        // getHistoricalProcessExitReasons exists only from API 30, which is why this returns null
        // early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null
        }
        val context = AppContextHolder.getContext() ?: return null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return null
        val processName = Application.getProcessName()
        // A null package, pid 0 and maxNum 0 request every kept record for the calling package.
        // The first record whose process name matches is taken, and AppExitInfo.from receives null
        // when none match.
        return AppExitInfo.from(am.getHistoricalProcessExitReasons(null, 0, 0).firstOrNull { it.processName == processName })
    }
}

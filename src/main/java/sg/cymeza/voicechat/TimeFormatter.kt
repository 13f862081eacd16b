package sg.cymeza.voicechat

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats post, comment and notice times relative to now ("5 minutes ago"); older than a week as a date. */
object TimeFormatter {
    private const val WEEK_MILLIS = 7 * DateUtils.DAY_IN_MILLIS

    @JvmStatic
    fun formatRelativeTime(time: Long): String {
        if (time <= 0) return ""
        // Server times come in seconds or milliseconds; anything below 10^12 is taken as seconds.
        val millis = if (time < 1_000_000_000_000L) time * 1000 else time
        val now = System.currentTimeMillis()
        val elapsed = now - millis
        return when {
            elapsed < DateUtils.MINUTE_IN_MILLIS -> DateUtils.getRelativeTimeSpanString(
                now, now, DateUtils.MINUTE_IN_MILLIS).toString()
            elapsed < WEEK_MILLIS -> DateUtils.getRelativeTimeSpanString(
                millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
            else -> SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(millis))
        }
    }
}

package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Color
import androidx.core.R as CoreR

/** Reads the system notification title colour once (off the main thread) so custom push views can match a dark or light notification theme. */
class PushViewHelper private constructor() {

    @Volatile
    var titleColor: Int = Color.BLACK
        private set

    @Volatile
    var resolved: Boolean = false
        private set

    val isDarkNotification: Boolean
        get() = resolved && isLight(titleColor)

    fun resolveNotificationColors(context: Context = AppContextHolder.getContext()) {
        if (resolved) return
        try {
            val a = context.obtainStyledAttributes(CoreR.style.TextAppearance_Compat_Notification_Title, intArrayOf(android.R.attr.textColor))
            titleColor = a.getColor(0, Color.BLACK)
            a.recycle()
            resolved = true
        } catch (e: Exception) {
            LogFacade.warn("PushViewHelper", "resolve notification colors failed: ${e.message}")
        }
    }

    private fun isLight(color: Int): Boolean =
        (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 >= 128

    companion object {
        @JvmField
        val DEFAULT = PushViewHelper()
    }
}

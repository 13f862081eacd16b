package sg.cymeza.voicechat

import android.content.Context

/** Tells the deep link screen apart, so a deep link is not opened again on top of itself. */
interface DeepLinkActivityChecker {
    /** Whether [context] is the deep link screen; null never is. */
    fun matches(context: Context?): Boolean

    fun activityClass(): Class<*>

    fun canHandle(context: Context?): Boolean = matches(context)
}

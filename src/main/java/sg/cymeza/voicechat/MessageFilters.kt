/*
 * Predicates that classify android.os.Message objects by their what code, or by the text of their
 * callback. Two of them compare what as a decimal string, and the third compares it as an Int.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.os.Message
import android.text.TextUtils

object MessageFilters {
    @JvmField
    val RESTRICTED_WHATS: ArrayList<String> = ListUtils4.asArrayList("121", "114", "115", "116", "122")


    @JvmStatic
    fun isRestrictedWhat(msg: Message): Boolean {
        // The match is on the string form, so a what of 121 matches the list entry "121".
        return RESTRICTED_WHATS.contains(msg.what.toString())

    }

    @JvmStatic
    fun isReceiverDispatch(msg: Message): Boolean {
        // "113" matches outright. Any other code matches only when the callback's toString
        // contains LoadedApk$ReceiverDispatcher$Args. A null callback gives false.
        if (!TextUtils.equals(msg.what.toString(), "113")) {
            val callback = msg.getCallback()
            if (callback == null || !msg.getCallback().toString()
                    .contains("LoadedApk\$ReceiverDispatcher\$Args", false)
            ) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isSpecialWhat(msg: Message): Boolean {
        // The expected code depends on the SDK level: on API 27 only 100 matches, and on API 28 or
        // later only 159.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) msg.what == 100 else msg.what == 159
    }
}

package sg.cymeza.voicechat

import com.facebook.internal.Utility

/** Debug logging of Facebook SDK failures. */
object SdkLogUtils {
    @JvmStatic
    fun logDebug(tag: String?, e: Exception?) {
        Utility.logd(tag, e)
    }
}

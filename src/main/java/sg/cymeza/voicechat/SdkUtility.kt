package sg.cymeza.voicechat

import com.facebook.internal.Utility

/** The Facebook SDK helpers the event code uses. */
object SdkUtility {
    @JvmStatic
    fun isNullOrEmpty(s: String?): Boolean = Utility.isNullOrEmpty(s)

    @JvmStatic
    fun logd(tag: String?, msg: String?) {
        Utility.logd(tag, msg)
    }
}

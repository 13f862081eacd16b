package sg.cymeza.voicechat

import androidx.annotation.StringRes

/** String resources of the app. */
object ViewExtension2 {
    @JvmStatic
    fun getString(@StringRes resId: Int): String = NewResourceUtils.getString(resId)
}

package sg.cymeza.voicechat

import android.view.View

/** Top-padding helpers. */
object ViewPaddingUtils {
    @JvmStatic
    fun setPaddingTop(top: Int, view: View?) = ViewUtils2.setPaddingTop(top, view)

    @JvmStatic
    fun addTopPadding(extra: Int, view: View?) {
        view ?: return
        ViewUtils2.setPaddingTop(view.paddingTop + extra, view)
    }
}

package sg.cymeza.voicechat

import android.view.View

/** View size helpers; a null view is ignored. */
object ViewSizeUtils {
    @JvmStatic
    fun setHeight(height: Int, view: View?) = ViewUtils2.setHeight(height, view)
}

package sg.cymeza.voicechat

import android.view.View

/** View helpers; a null view is ignored. */
object Y2MUtils {
    @JvmStatic
    fun show(view: View?) = ViewUtils2.show(view)
}

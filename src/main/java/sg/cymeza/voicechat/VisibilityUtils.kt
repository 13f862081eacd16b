package sg.cymeza.voicechat

import android.view.View

/** Visibility helper; a null view is ignored. */
object VisibilityUtils {
    @JvmStatic
    fun setVisibility(visibility: Int, view: View?) = ViewUtils2.setVisibility(visibility, view)
}

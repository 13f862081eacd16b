package sg.cymeza.voicechat

import android.view.View

/** Visibility helpers; a null view is ignored. */
object ViewVisibilityUtils {
    @JvmStatic
    fun setVisibility(visibility: Int, view: View?) = ViewUtils2.setVisibility(visibility, view)

    @JvmStatic
    fun hide(view: View?) = setVisibility(View.GONE, view)
}

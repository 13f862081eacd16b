package sg.cymeza.voicechat

import android.view.View

/** View helpers. */
object AppUtilsKT {
    @JvmStatic
    fun setVisibility(visibility: Int, view: View?) {
        RtlChecker.setVisibility(visibility, view)
    }
}

package sg.cymeza.voicechat

import android.view.View

/** A dialog that the views of its areas can close, given the view that was clicked. */
interface DismissListener2 {
    fun onDismiss(clickView: View)
}

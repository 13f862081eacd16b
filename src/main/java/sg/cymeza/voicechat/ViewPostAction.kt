package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focuses an input view and opens the soft keyboard for it (kind 4), posted after the view is laid out. */
class ViewPostAction(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

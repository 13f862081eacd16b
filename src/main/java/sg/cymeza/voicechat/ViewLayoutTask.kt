package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup

/** Applies layout params to a view on a later frame (kind 0). */
class ViewLayoutTask(private val kind: Int, private val params: ViewGroup.LayoutParams, private val view: View) : Runnable {
    override fun run() {
        view.layoutParams = params
    }
}

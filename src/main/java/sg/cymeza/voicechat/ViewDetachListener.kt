/*
 * On detach, posts a LayoutListenerRemover built from the view and the given layout listener to
 * rootView, then unregisters itself. Attach does nothing.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.ViewTreeObserver

class ViewDetachListener(private val rootView: View, private val roomPlayMethodHandler: ViewTreeObserver.OnGlobalLayoutListener) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {

    }

    override fun onViewDetachedFromWindow(view: View) {
        rootView.post(LayoutListenerRemover(view, roomPlayMethodHandler))
        rootView.removeOnAttachStateChangeListener(this)
    }
}

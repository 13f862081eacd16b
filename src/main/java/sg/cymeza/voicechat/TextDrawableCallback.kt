/*
 * Lets a drawable inside a TextView redraw by reassigning the view's text on invalidation. The
 * view is held weakly, so nothing happens once it is collected, and drawable scheduling is
 * ignored.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.Drawable
import android.widget.TextView

import java.lang.ref.WeakReference

class TextDrawableCallback(view: TextView) : Drawable.Callback {

    private val textViewRef = WeakReference(view)

    override fun invalidateDrawable(who: Drawable) {
        textViewRef.get()?.run { text = text }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = Unit

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = Unit

}

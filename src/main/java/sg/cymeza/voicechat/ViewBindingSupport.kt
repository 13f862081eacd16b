package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup

/** Lookups for hand-written view bindings. */
object ViewBindingSupport {
    /** The first view with this id among root's children and their descendants; root itself is not matched. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }
}

/*
 * Popup window whose lifecycle is backed by a LifecycleRegistry, moved to resumed when the popup
 * is shown and to destroyed when it is dismissed.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

abstract class BasePopupWindow2 : PopupWindow(), LifecycleProvider {

    /**
     * Must be assigned before any show or dismiss call, or those calls throw for an uninitialized
     * lateinit property.
     */
    lateinit var registry: LifecycleRegistry

    final override val lifecycle: Lifecycle
        get() = registry

    final override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)

        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    final override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)

        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun dismiss() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.dismiss()
    }
}

/*
 * Drag callback for the call debug panel. It keeps a dragged child inside the width of the panel's
 * drag layout, and when the title view is released it stores that view's position in the
 * app_status preferences.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import sg.ixvalin.live.draghelper.CommonDragLayout
import sg.dalvadex.live.call.com.CallDebugViewComponent

class CallDebugDragCallback(@JvmField val component: CallDebugViewComponent) :
    CommonDragLayout.DragCallback() {
    /**
     * Returns 0 when the child would pass the left edge, and the right-most allowed offset when it
     * would overflow; otherwise it returns -1. For example, a layout of width 1000 with a child of
     * width 200 at minTop 900 gives 800.
     */
    override fun getDragOffset(child: View, minTop: Float): Float {
        return when {
            minTop < 0 -> 0f
            minTop + child.width > component.debugPanelBinding.dragLayout.width -> {
                (component.debugPanelBinding.dragLayout.width - child.width).toFloat()
            }
            else -> -1f
        }
    }

    override fun onViewReleased(releasedChild: View) {
        if (releasedChild == component.debugPanelBinding.titleView) {
            // x in the high 32 bits, y in the low 32 bits
            val value = (releasedChild.x.toLong() shl 32) or (releasedChild.y.toLong() and 0xffffffffL)
            val context: Context = AppContextHolder.context
            PrefsProvider.getPreferences("app_status")
                .edit().putLong("key_call_debug_panel_last_position", value).apply()
        }
    }

}

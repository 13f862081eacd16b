package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.ViewGroup
import androidx.lifecycle.Observer
import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent

/** Follows the seat items' area; kind 0 fits the atmosphere animation of a MultiRoomAtmosphereComponent to it. */
class ItemSizeObserver(val target: Any, val kind: Int) : Observer<Rect?> {
    override fun onChanged(value: Rect?) {
        if (value == null) return
        when (kind) {
            0 -> {
                val component = target as MultiRoomAtmosphereComponent
                val svgaView = component.svgaView ?: return
                val layoutParams = svgaView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                if (layoutParams.topMargin != value.top || layoutParams.height != value.height()) {
                    layoutParams.topMargin = value.top
                    layoutParams.height = value.height()
                    svgaView.layoutParams = layoutParams
                }
            }
        }
    }
}

package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.room.RoomHelper

/**
 * Singleton utility for locating a [GiftPanelView2] within the view hierarchy.
 *
 * Searches the view tree for a parent that implements [PanelControllerProvider]
 * and caches the result as a view tag for fast re-lookups.
 */
object GiftPanelLocator {

    /**
     * Get the [GiftPanelView2] associated with the given [view].
     *
     * On first call, walks up the view parent chain looking for a parent that
     * implements [PanelControllerProvider]. The resulting component is cached
     * via [View.setTag] for subsequent lookups.
     *
     * @param view Any view within the target view hierarchy.
     * @return The cached or newly resolved [GiftPanelView2].
     * @throws IllegalArgumentException if no matching parent is found.
     */
    @JvmStatic
    fun getGiftPanelComponent(view: View): GiftPanelView2 {
        // The cache lives on this view's tag, so each distinct view walks the tree once.
        var cached = view.getTag(R.id.gift_panel_component) as? GiftPanelView2
        if (cached == null) {
            val parent = view.parent
            // The search starts at the parent, so the view itself is never matched.
            val panelView = generateSequence(parent) { it.parent }
                .filterIsInstance<PanelControllerProvider>()
                .firstOrNull()
            // With no provider ancestor, nothing is cached, and every later call walks the tree
            // again and throws.
            if (panelView == null) {
                LogFacade.error("GiftPanelUtils", "view getPanelView null " + RoomHelper.getSessionState().roomId())
                throw IllegalArgumentException("view getPanelView null")
            }
            val controller = panelView.controller
                ?: throw IllegalArgumentException("view getPanelView null")
            cached = controller
            view.setTag(R.id.gift_panel_component, cached)
        }
        return cached
    }
}

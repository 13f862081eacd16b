package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView

/**
 * Shows the side-area items of the panel, hiding the group when there are none.
 */
internal fun GuestPkEditPanelView.sideAreaUpdater(): suspend (List<SideAreaItem>) -> Unit = { items ->
    val hasCompactItem = items.any { it is SideAreaItem.Compact }
    val binding = rootBinding
    if (items.isEmpty()) {
        binding.viewSideGroup.gone()
    } else {
        binding.rvViewSideArea.setItems(items)
        // Compact items get a 2dp top margin and others 10dp. The group is shown after the margin
        // is set.
        setMarginTop(dpToPx(if (hasCompactItem) 2 else 10), binding.rvViewSideArea)
        binding.viewSideGroup.visible()
    }
}

/*
 * Replaces the guest list items in the panel's root binding with the given list.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView

class GuestPkListUpdater(private val view: GuestPkEditPanelView) {
    public final fun update(list: List<*>) {
        view.rootBinding.guestList.setItems(list)
    }
}

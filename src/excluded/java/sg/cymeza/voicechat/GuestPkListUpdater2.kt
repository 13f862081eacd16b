/*
 * Hands a new list to the edit panel's play area view through submitList.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView

class GuestPkListUpdater2(private val view: GuestPkEditPanelView) {
    fun update(list: MutableList<*>) {
        this.view.rootBinding.playAreaView.submitList(list)
    }
}

/*
 * Sets the guest PK edit panel's title from the mic-sync flag, then posts
 * SETTINGS_EDIT_REFRESH_MICS through the panel's view model, so the title is already updated when
 * the event goes out.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView

class GuestPkRefresher(private val panelView: GuestPkEditPanelView) {

    fun refresh(isSyncMices: Boolean) {
        panelView.rootBinding.titleBar.titleText.text = if (isSyncMices) {
            // Each string is read through NewResourceUtils first; if that throws, the same
            // resource ID is read through ResourceUtils instead.
            try {
                NewResourceUtils.getString(R.string.p_)
            } catch (e: java.lang.Exception) {
                ResourceUtils.getString(R.string.p_)
            }
        } else {
            try {
                NewResourceUtils.getString(R.string.p9)
            } catch (e: java.lang.Exception) {
                ResourceUtils.getString(R.string.p9)
            }
        }

        panelView.guestPKVM.postEvent(GuestPkViewModel.SimpleEvent.SETTINGS_EDIT_REFRESH_MICS)
    }
}

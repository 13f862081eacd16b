package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.pk.common.report.MultiPKEntryReport
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.stat.GuestPkReport017401079
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEntryFragment

/**
 * Click handler for the guest PK entry settings; shows a toast when PK is unavailable,
 * otherwise prepares the settings edit, and always reports the click.
 */
class GuestPkEntryClickListener(
    val fragment: GuestPkEntryFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When PK is unavailable, only a toast is shown and nothing is emitted.
        if (!PkRoomStatusAccess.getCurrentPkStatus().isAvailable()) {
            BarcodeUtils.showResourceToast(sg.cymeza.voicechat.R.string.l_, 1, 2)
        } else {
            JobTrackingViewModel.tryEmitValue(fragment.inviteViewModel.prepareFlow, Unit)
            fragment.pkViewModel.sendEvent(GuestPkViewModel.SimpleEvent.SETTINGS_EDIT_CLICK_PREPARE)
        }
        // Both reports are sent whether or not PK was available.
        GuestPkReport017401079.reportAction(2)
        MultiPKEntryReport.doReportEvent(4)
    }
}

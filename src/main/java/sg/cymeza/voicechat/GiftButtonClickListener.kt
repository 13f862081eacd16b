/*
 * GiftButtonClickListener handles the gift button when the visitor-mode check does not block it.
 * It opens the gift panel, clears the red tip once, and reports the click.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter

internal class GiftButtonClickListener(private val panel: GiftOperationButton) : View.OnClickListener {
    override fun onClick(view: View) {
        YYLog.info("gift_tag_panel", "click GiftOperationBtn")

        val called = VisitorModeUtils.checkBlocked("LiveVideoViewerActivity/fl_live_video_send_gift")
        // checkBlocked returning true means the click is ignored entirely.
        if (!called) {
            val host = panel.host as ComponentHost
            val peer = host.component
            val tabHost = GiftTabs.resolveTabHost(peer)
            // The gift button opens the gift panel on tab 1.
            tabHost?.showGiftPanel(GiftTabs.buildGiftTab(1, "1", 0, 28))
            val tips = panel.redTipsIcon
            // The tip is hidden and the persisted flag set only while the tip is visible, so this
            // happens once.
            if (tips.visibility == View.VISIBLE) {
                tips.visibility = View.GONE
                SettingsStore.hasGiftBtnClicked = true
            }
            RoomDetailReporter.reportFuncBtn("75")
        }
    }
}

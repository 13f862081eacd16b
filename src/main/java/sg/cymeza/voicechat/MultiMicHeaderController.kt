/*
 * Shows or hides the multi-mic view it holds, if one has been set; when the view is in a layout
 * pass, the change is posted instead of applied at once.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.gift.newpanel.toptips.GiftPanelMultiMicView

/** Header binder of the live gift panel that can show or hide the multi-mic row. */
class MultiMicHeaderController(panelComponent: GiftPanelView2) :
    GiftPanelHeaderBinder.HeaderBinder(panelComponent) {

    var multiMicView: GiftPanelMultiMicView? = null

    fun setMultiMicViewVisible(show: Boolean) {
        LogHelper.logFlag("setMultiMicViewVisible: show=", show, "gift_tagLiveHeaderViewManager")
        val view = this.multiMicView
        if (show) {
            view?.let { it ->
                if (it.isInLayout) {
                    it.post { it.visibility = View.VISIBLE }
                } else {
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            view?.let {
                if (it.isInLayout) {
                    it.post { it.visibility = View.GONE }
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }
}

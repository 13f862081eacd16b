package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.gift.newpanel.toptips.GiftPanelMultiMicView

class MultiMicHeaderController(panelComponent: GiftPanelView2) :
    DefaultGiftPanelHeaderBinder(panelComponent) {

    var multiMicView: GiftPanelMultiMicView? = null

    /**
     * A null multiMicView makes this a no-op for both showing and hiding.
     */
    fun setMultiMicViewVisible(show: Boolean) {
        LogHelper.logFlag("setMultiMicViewVisible: show=", show, "gift_tagLiveHeaderViewManager")
        val view = this.multiMicView
        if (show) {
            view?.let { it ->
                if (it.isInLayout) {
                    it.post { ViewUtils.show(it) }
                } else {
                    ViewUtils.show(it)
                }
            }
        } else {
            view?.let {
                if (it.isInLayout) {
                    it.post { ViewUtils.hide(it) }
                } else {
                    // Outside a layout pass, hiding sets GONE directly without going through
                    // ViewUtils.
                    it.visibility = View.GONE
                }
            }
        }
    }

    override fun bindHeader(headerBinding: ViewBinding2) {
        super.bindHeader(headerBinding)
    }
}

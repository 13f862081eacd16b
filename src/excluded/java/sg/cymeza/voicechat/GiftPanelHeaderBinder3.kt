package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.gift.newpanel.GiftMorePanelHeaderView
import sg.dalvadex.live.gift.newpanel.toptips.GiftPanelMultiMicView

class GiftPanelHeaderBinder3(val panelComponent: ViewRefreshListener) :
    GiftPanelHeaderBinder.HeaderBinder(panelComponent) {

    var multiMicView: GiftPanelMultiMicView? = null

    override fun bindHeader(headerView: GiftMorePanelHeaderView) {
        super.bindHeader(headerView)
        // Without an activity context no observer is added; each bind adds another observer tied
        // to that activity's lifecycle.
        ViewUtils2.findActivity(headerView.context)?.let {
            panelComponent.panelViewModel().liveData.observe(
                it, Observer {
                    // Ignores the emitted value and does nothing until multiMicView is assigned.
                    multiMicView?.onRelationUpdate()
                }
            )
        }
    }
}

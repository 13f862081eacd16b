/*
 * Lets the gift panel attach its header. HeaderBinder stores the header view and that view's
 * binding when bindHeader runs, so both stay null until then.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftMorePanelHeaderView

interface GiftPanelHeaderBinder {
    fun bindHeader(headerView: GiftMorePanelHeaderView)

    open class HeaderBinder(val panelComponent: GiftPanelView2) : GiftPanelHeaderBinder {
        var headerView: GiftMorePanelHeaderView? = null
        var binding: LayoutWrapper? = null

        override fun bindHeader(headerView: GiftMorePanelHeaderView) {
            this.headerView = headerView
            this.binding = headerView.binding
        }
    }
}

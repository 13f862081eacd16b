/*
 * FrameLayout that inflates its layout once at construction. As a PanelStubProvider, it returns
 * the more-panel and gift-panel ViewStubs by ID, or null when either is not found.
 */
package sg.dalvadex.live.gift.newpanel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import sg.cymeza.voicechat.PanelStubProvider
import sg.cymeza.voicechat.R

class GiftPanelContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), PanelStubProvider {

    init {
        inflate(context, R.layout.js, this)
    }

    override fun getMoreStub(): ViewStub? = findViewById(R.id.gift_more_panel_view)

    override fun getStub(): ViewStub? = findViewById(R.id.gift_panel_view)

}

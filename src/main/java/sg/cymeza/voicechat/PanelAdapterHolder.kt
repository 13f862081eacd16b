package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent

/** The live gift panel's component provider; it also owns the panel's multi-mic header. */
class PanelAdapterHolder(val panelComponent3: LiveGiftPanelComponent) :
    PanelComponentProvider by PanelComponentProvider.PanelComponentImpl(panelComponent3) {
    val headerController: MultiMicHeaderController by lazy(LazyThreadSafetyMode.NONE) {
        DeferredAction2(this, 0).invoke() as MultiMicHeaderController
    }
}

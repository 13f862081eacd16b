package sg.cymeza.voicechat

import android.view.ViewGroup

/** The main gift panel's description banner; its layout is inflated into [container] on first show. */
class GiftPanelBannerCommon(@JvmField val container: ViewGroup) {
    @JvmField
    var binding: GiftBannerCommonBinding? = null
}

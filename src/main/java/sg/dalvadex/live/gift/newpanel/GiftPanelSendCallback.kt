package sg.dalvadex.live.gift.newpanel

import sg.cymeza.voicechat.ResultCallback22

/** Told by the gift panel when a send's combo starts (onSuccess) and when it ends (onError). */
typealias GiftPanelSendCallback = ResultCallback22

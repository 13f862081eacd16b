package sg.cymeza.voicechat

import sg.dalvadex.live.gift.parcel.VParcelInfoBean

/** Receives the parcel a user taps in a page of the gift panel's parcel tab. */
interface ParcelPanelListener {
    fun select(parcel: VParcelInfoBean)
}

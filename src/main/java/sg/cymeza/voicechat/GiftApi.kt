package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.payment.UserVitemInfo

/** Sends backpack items from the gift panel; registered under the parcel key of the gift tab registry. */
interface GiftApi : BaseCallbacks {
    fun sendParcel(info: UserVitemInfo?, uid: Int, quantity: Int, subType: Int, sender: String?, mChannel: String?, mCallback: PageCallback?, reporter: GiftStatReporter2?)
}

/*
 * Maps a parcel info bean to its item's remaining count as a string.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.gift.parcel.VParcelInfoBean

class ParcelRemainMapper : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return (it as VParcelInfoBean).mVItemInfo.remain.toString()
    }
}

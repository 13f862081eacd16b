/*
 * A single function whose kind picks what it maps an object to: a gift count as text, a banner
 * check, or a JSON-style average.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.BannerStruct
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.room.controllers.SessionModelManager

class SwitchFunction1(public val kind: Int) : (Any) -> Any {
    override fun invoke(obj: Any): Any {
        when (kind) {
            // The argument must be a VParcelInfoBean, or the cast throws ClassCastException.
            0 -> return (obj as VParcelInfoBean).count.toString()
            // Returns a Boolean, true only when the room struct is a BannerStruct.
            1 -> return (obj as RoomStruct) is BannerStruct
            else -> {
                val stat = obj as SessionModelManager.ModelStats
                val count = stat.count
                // "key":"average"
                return "\"" + stat.name + "\":\"" + (if (count > 0) stat.elapsedMillis / count else 0L) + "\""
            }
        }
    }
}

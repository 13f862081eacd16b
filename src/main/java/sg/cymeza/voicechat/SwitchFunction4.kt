/*
 * Picks one of four results by the type fixed at construction: 0 returns "0", 1 returns Unit, 2
 * calls mediaPrefetchOptDecreaseLifeTime, and any other type returns resCode. An argument of the
 * wrong type throws, and only type 1 accepts null.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.PCS_PullLiveRoomListRes
import sg.dalvadex.live.amap.module.proto.LocationInfo
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.room.LiveLibSettings

class SwitchFunction4(val type: Int) : Function1<Any?, Any?> {

    public override fun invoke(p1: Any?): Any? = when (this.type) {
        0 -> {
            with(p1 as VParcelInfoBean) {
                "0"
            }
        }
        1 -> {
            with(p1 as LocationInfo?) {
                Unit
            }
        }
        2 -> {
            with(p1 as LiveLibSettings) {
                mediaPrefetchOptDecreaseLifeTime()
            }
        }
        else -> {
            with(p1 as PCS_PullLiveRoomListRes) {
                resCode
            }
        }
    }
}

package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

/**
 * 按 `kind` 分派的单参数闭包。
 */
class RoomLambda(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // 是否为当前所在房间
                val ms = value as RoomStruct
                ms.roomId == RoomHelper.getSessionState().roomId()
            }
            1 -> {
                val settings = value as LiveLibSettings
                val defData = LiveLibConfigImpl.DEFAULT_FLAG
                settings.registerSmallStreamInMultiRoomBigMic()
            }
            else -> {
                // 输出 "名称":"平均值" 形式的片段
                val stats = value as SessionModelManager.ModelStats
                val name = stats.name
                // Average elapsed time; a count of zero or less yields 0 instead of dividing by zero. Integer division
                // truncates, so a total of 10 over a count of 3 gives 3.
                val f = if (stats.count <= 0) 0L else stats.elapsedMillis / stats.count.toLong()
                "\"" + name + "\":\"" + f + "\""
            }
        }
    }
}

package sg.cymeza.voicechat

import android.util.SparseArray
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.micconnect.MicController
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo

object MultiRoomMicUtils {

    /** The default multi-room type (0, the 9-mic room). */
    @JvmStatic
    fun getDefaultType(): Int = 0

    /**
     * Seat range per room type, always starting at 1 and matching getMultiRoomMicCount, for
     * example type 1 gives 1..6 and unknown types give 1..12.
     */
    fun micNumRange(type: Int): IntRange =
        when (type) {
            0 -> 1..9
            1 -> 1..6
            2 -> 1..4
            else -> 1..12
        }


    /**
     * 多人房间麦位数量
     */
    fun getMultiRoomMicCount(): Int {
        return when (RoomHelper.getSessionState().getMultiRoomType()) {
            0 -> 9
            1 -> 6
            2 -> 4
            else -> 12
        }
    }

    /**
     * Seat → info of every active mic, keyed by each controller's micSeat. Order follows the
     * SparseArray's ascending keys, and a repeated seat keeps its first position with the last info.
     */
    @JvmStatic
    fun getAllActiveMicsInfo(): Map<Short, MicconnectInfo> {
        val result = LinkedHashMap<Short, MicconnectInfo>()
        val sparseArray: SparseArray<*> =
            MicControllerFactory.getMicConnectController().micConnect.getMicControllers()
        for (i in 0 until sparseArray.size()) {
            val controller = sparseArray.valueAt(i) as MicController
            val info = controller.info()
            result[info.micSeat] = info
        }
        LogFacade.info("CommonPK_CommonUtils", "allActiveMicsInfo: result=$result")
        return result
    }
}

package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Republishes the room's mic seat changes and mic mode changes as flows. */
object MicSeatHelper {
    private const val BUFFER = 32

    private val seatFlow = MutableSharedFlow<MultiRoomMicInfo>(extraBufferCapacity = BUFFER)
    private val modeFlow = MutableSharedFlow<Int>(extraBufferCapacity = BUFFER)

    val micChanges: SharedFlow<MultiRoomMicInfo> = seatFlow.asSharedFlow()

    /** Emits the new multi-room type each time the room's mic layout changes. */
    val micsModeChanges: SharedFlow<Int> = modeFlow.asSharedFlow()

    private val listener = object : MicConnectListenerAdapter() {
        override fun onMicconnectAccepted(seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int, isVideoType: Boolean) {
            seatFlow.tryEmit(MultiRoomMicInfo(seatIdx, true, uid))
        }

        override fun onMicconnectStopped(
            seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int,
            isVideoType: Boolean, fromFallback: Boolean, isDueToReplacement: Boolean
        ) {
            seatFlow.tryEmit(MultiRoomMicInfo(seatIdx, false, uid))
        }

        override fun onMicconnectInfoChange(seatIdx: Short, uid: Int) {
            seatFlow.tryEmit(MultiRoomMicInfo(seatIdx, uid != 0, uid))
        }

        override fun onMultiRoomTypeChanged(multiRoomType: Int) {
            modeFlow.tryEmit(multiRoomType)
        }
    }

    init {
        MicControllerFactory.getMicConnectController().registerListener(listener)
    }
}

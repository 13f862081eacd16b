/*
 * Reacts to linkd connection changes for a RoomSessionManager's login. State 0 (disconnected)
 * drops every pending join-living seq and the current room's media group seq. It also starts the
 * leave-for-disconnect timer, but only while signalling is in GCST_TALK. State 2 (connected)
 * cancels that timer and rejoins the media group. Other states and onData do nothing.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomSessionManager
import sg.dalvadex.live.room.RoomLogin

internal class LinkdConnectionListener(val room: RoomSessionManager) : AudioListener
{
    override fun onStateChanged(linkdState: Int) {
        when (linkdState) {
            0 -> {
                LogFacade.debug(RoomSessionManager.TAG, "onLinkdDisconnected")
                val roomLogin = room.roomLogin
                val disconnectHandler: RoomDisconnectTimer = roomLogin.disconnectHandler
                val pendingSeqIds = roomLogin.pendingSeqIds
                val pendingLivingJoins = pendingSeqIds.iterator()
                while (pendingLivingJoins.hasNext()) {
                    roomLogin.removeJoinLiving(pendingLivingJoins.next().toInt())
                }
                // The set is emptied only after each seq has been passed to removeJoinLiving, and
                // pendingJoinCount is reset to 0 to match it.
                pendingSeqIds.clear()
                roomLogin.pendingJoinCount = 0
                roomLogin.mediaGroupSeqs.removeCurrentRoomSeq()
                if (roomLogin.signalState == RoomLogin.SignalState.GCST_TALK) {
                    disconnectHandler.startLeaveForDisconnectTimer()
                }
            }

            2 -> {
                LogFacade.debug(RoomSessionManager.TAG, "onLinkdConnected")
                val roomLogin = room.roomLogin
                roomLogin.disconnectHandler.cancelLeaveForDisconnectTimeout()
                roomLogin.rejoinMediaGroup(false)
            }
        }
    }

    override fun onData(i: Int, bytes: ByteArray) {}
}

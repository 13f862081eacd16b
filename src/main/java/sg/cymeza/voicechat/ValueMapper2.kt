/*
 * Maps one argument according to the type code fixed at construction. Type 0 classifies a uid's
 * role in the current session, type 1 returns the result of registerRoomPushCorrespondingSession,
 * and any other type registers session models.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.ban.BanSessionModel
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.SessionHolder
import sg.dalvadex.live.room.controllers.ModelLiveType
import sg.dalvadex.live.room.controllers.ModelRole

class ValueMapper2(private val type: Int) : Function1<Any?, Any?> {
    override fun invoke(x: Any?): Any? {
        when (type) {
            0 -> {
                val uid = x as Int
                // The role codes are "0" for no valid session, "1" for the broadcaster, "2" for a
                // user on mic and "3" for anyone else. For example, in a valid session a uid that
                // is not the broadcaster but is on mic yields "2".
                return if (SessionHolder.getSessionState().isValid()) {
                    if (SessionHolder.getSessionState().liveBroadcasterUid() == uid) "1" else if (MicControllerFactory.getMicConnectController().isOnMic(uid)) "2" else "3"
                } else "0"
            }
            1 -> {
                return (x as LiveLibSettings).registerRoomPushCorrespondingSession()
            }
            else -> {
                val typeRegistry = x as ProviderHolder2.TypeRegistry
                val modelRole: ModelRole = ModelRole.ALL
                val liveType: ModelLiveType = ModelLiveType.ALL
                // All four models are registered for every role. Three apply to every live type,
                // while MultiRoomThemeSessionModel applies only to MULTI.
                typeRegistry.register(LiveVideoStateHandler::class.java, modelRole, liveType)
                typeRegistry.register(MultiRoomThemeSessionModel::class.java, modelRole, ModelLiveType.MULTI)
                typeRegistry.register(BanSessionModel::class.java, modelRole, liveType)
                typeRegistry.register(MultiLiveGameCleaner::class.java, modelRole, liveType)
            }
        }
        return Unit
    }
}

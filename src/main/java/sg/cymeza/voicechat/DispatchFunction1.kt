/*
 * One function object with three behaviours picked by kind. Kind 0 handles a caught Throwable,
 * kind 1 reads a LiveLibSettings flag, and any other kind returns a room-list response's resCode.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.PCS_PullRoomListResV2
import sg.dalvadex.live.room.LiveLibSettings

class DispatchFunction1(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val e: Throwable = o as Throwable
                // With debug flags on, the error is rethrown; otherwise it is only logged and Unit
                // is returned.
                if (DebugFlags.enabled) {
                    throw e
                }
                LogFacade.warn(
                    "ExceptionHandlerEx",
                    "catch exception",
                    e
                )
                return Unit
            }
            1 -> {
                val settings = o as LiveLibSettings
                val y = LiveLibConfigImpl.DEFAULT_FLAG
                return settings.enableFixBackgroundFetchDirector()
            }
            else -> {
                return (o as PCS_PullRoomListResV2).resCode
            }
        }
    }
}

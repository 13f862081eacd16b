/*
 * A chain handler that registers itself when constructed. For a request whose config is not this
 * handler, it clears media holding for the LiveSdkUser tag. It then calls handle if hasNext is
 * true, or returns a new HandlerResult.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomSession

class SessionHandler(val session: RoomSession) : RequestHandler() {
    init {
        getInstance().register(this)
    }

    override fun process(vn: ConfigHolder10): HandlerResult? {
        val wn = HandlerResult()
        if (vn.config != this) {
            session.setHoldingMedia("LiveSdkUser", false)
            return if (hasNext()) {
                handle(vn)
            } else {
                wn
            }
        }
        return if (hasNext()) {
            handle(vn)
        } else {
            wn
        }
    }
}

package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomSession

class SessionHandler(val session: RoomSession) : RequestHandler() {
    init {
        // Registers itself with the shared instance on construction.
        getInstance().register(this)
    }

    override fun process(vn: MediaListCallback): RequestBatch {
        val wn = RequestBatch()
        // Only a request whose config is another handler clears holding media; both paths then
        // pass on to the next handler or return an empty batch.
        if (vn.config != this) {
            session.setHoldingMedia("LiveSdkUser", false)
            return if (hasNext()) {
                next(vn)
            } else {
                wn
            }
        }
        return if (hasNext()) {
            next(vn)
        } else {
            wn
        }
    }
}

package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.room.controllers.SessionModelManager

/** Tells, per PK play mode, whether that play is running in the current room. */
class PkPlayManager private constructor() {

    /** One PK play mode of the room. */
    class PkPlay(val mode: LivePkPlayMainMode) {
        /** Only the guest PK has a session model that reports its play; other modes count as off. */
        fun isEnabled(): Boolean = when (mode) {
            LivePkPlayMainMode.GUEST ->
                (SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)?.isPkPlaying() == true
            else -> false
        }
    }

    fun playOf(mode: LivePkPlayMainMode): PkPlay = PkPlay(mode)

    companion object {
        private val INSTANCE = PkPlayManager()

        @JvmStatic
        fun instance(): PkPlayManager = INSTANCE
    }
}

package sg.dalvadex.live.home.location

import sg.cymeza.voicechat.MultiActionFunction

/** Keeps the user's location fresh: a new fix with coarse permission, else the stored one. */
object LocManager {
    @JvmStatic
    fun tryUpdateLocation() {
        MultiActionFunction(0).invoke(null)
    }
}

/*
 * Session model that registers its lazily built player listener with LiveVideoLet on start and
 * removes that same instance on stop.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.manager.live.LiveVideoLet

class LiveVideoStateHandler : SessionModel() {
    companion object {
        const val PLAYER_ID = 0
    }
    private val player by lazy { PlayerLazyInitializer() }

    override fun onStart(state: LiveRoomState) {
        super.onStart(state)
        LiveVideoLet.addLiveVideoCallback(player)
    }

    override fun onStop(state: LiveRoomState, reason: Int) {
        super.onStop(state, reason)
        LiveVideoLet.removeLiveVideoCallback(player)
    }
}

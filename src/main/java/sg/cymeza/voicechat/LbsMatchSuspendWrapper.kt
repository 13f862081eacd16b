/*
 * Exposes the manager's requestState call through a suspend run method and adds nothing else.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.lbs.LbsMatchProtoManager

class LbsMatchSuspendWrapper(private val manager: LbsMatchProtoManager) {
    suspend fun run() {
        manager.requestState()
    }
}

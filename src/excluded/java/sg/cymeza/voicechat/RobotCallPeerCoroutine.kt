/*
 * Passes the call's peer uid to the flow's fetchUsers as a one-item list.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.StartCallParam

internal suspend fun peerCoroutine(flow: MicSeatFlow, param: StartCallParam) {
    flow.fetchUsers(listOf(param.peerUid))
}

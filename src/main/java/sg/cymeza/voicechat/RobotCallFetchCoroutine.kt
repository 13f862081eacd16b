/*
 * Returns the controller's voice URL for the call's peer, or an empty string.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.StartCallParam

internal suspend fun fetchCoroutine(controller: RobotCallController, param: StartCallParam): String =
    controller.fetchVoiceUrl(param.peerUid)

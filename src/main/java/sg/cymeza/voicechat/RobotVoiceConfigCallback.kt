/*
 * Logs a common-config query response under RobotCallController's tag and does nothing else with
 * it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res

object RobotVoiceConfigCallback : (PCS_QueryCommonConfigV2Res) -> Unit {
    override fun invoke(res: PCS_QueryCommonConfigV2Res) {
        YYLog.info(RobotCallController.TAG, "fetchRobotVoiceUrl success = $res")
    }
}

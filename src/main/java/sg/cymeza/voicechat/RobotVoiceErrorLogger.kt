/*
 * Logs a failed robot voice URL fetch under the controller's tag.
 */
package sg.cymeza.voicechat

object RobotVoiceErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        YYLog.info(RobotCallController.TAG, "fetchRobotVoiceUrl fail = $e")
    }
}

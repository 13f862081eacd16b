/*
 * Function object that logs a sendMicStart failure under the repository's tag.
 */
package sg.cymeza.voicechat

/*
only for logging
*/
object MicStartFailLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        VoiceLog.info(MicInviteRepository.TAG, "sendMicStart() fail = " + e)
    }
}

/*
 * Logs the error, suspends for three seconds and then returns true for every error.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

suspend fun suspendInviteRetry(error: Throwable): Boolean {
    YYLog.info("InviteInfoSender", "doReport retry ex=" + error)
    delay(3000L)
    return true
}

/*
 * Logs a failed mic-invite confirmation under MicInviteRepository's tag; it keeps no state, so the
 * single INSTANCE serves every call.
 */
package sg.cymeza.voicechat

import kotlin.Unit
import kotlin.jvm.functions.Function1

class MicInviteConfirmFailHandler : Function1<Throwable, Unit> {
    override operator fun invoke(error: Throwable) {
        MediaTopics.MIC_INVITE.i(MicInviteRepository.TAG, "sendMicInviteConfirm() fail = $error")
    }

    companion object {
        @JvmField
        val INSTANCE = MicInviteConfirmFailHandler()
    }
}

package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Sends the PK invite to one friend from a coroutine in [scope] (for Java callers). */
object FriendInviteLauncher {
    @JvmStatic
    fun invite(scope: CoroutineScope, uid: Int): Job = scope.launch { ListSendCoroutine(uid).invoke() }
}

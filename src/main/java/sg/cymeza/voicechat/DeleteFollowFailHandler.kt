/*
 * Logs a failed delete-follow request and passes code 13 to the optional callback.
 */
package sg.cymeza.voicechat

import kotlin.Unit
import kotlin.jvm.functions.Function1

class DeleteFollowFailHandler(@JvmField val callback: DeleteFollowCallback?) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable): Unit {
        YYLog.error("DeleteFollowController", "deleteFollow proto fail res: $error")
        callback?.onResult(13)
    }
}

/*
 * Reports a failed deep-link request to the repository. It passes the protocol error code when the
 * throwable carries one, along with the force-refresh flag it was built with.
 */
package sg.cymeza.voicechat

import sg.evreria.proto.lite.ProtoException

class DeepLinkFailureCallback(val repository: LongUrlOwner, val forceRefresh: Boolean) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Fallback code when the failure carries no protocol code
        var code = 12
        // Any other kind of throwable keeps the fallback code 12.
        if (throwable is ProtoException) {
            code = throwable.code
        }
        YYLog.debug(TAG, "doGetDeepLink() onFailure $throwable")
        this.repository.onDeepLinkFailed(code, this.forceRefresh)
    }

    companion object {
        private val TAG: String = "AppLinkRepository"
    }
}

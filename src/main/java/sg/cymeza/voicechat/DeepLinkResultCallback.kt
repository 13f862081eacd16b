/*
 * Forwards parser results to whichever state is current in the owning DeepLinkMachine when the
 * callback fires, passing along the requestId fixed at construction.
 */
package sg.cymeza.voicechat

import sg.evreria.al.deeplink.parser.DeepLinkParserException

// DeepLinkResultCallback.kt — callback bridging step factory to machine
class DeepLinkResultCallback(
    private val owner: DeepLinkMachine,
    private val requestId: Long
) : DeepLinkHandler4.DeepLinkCallback {
    override fun onSuccess() = owner.current.onTick(requestId)
    override fun onError(e: DeepLinkParserException) = owner.current.onError(requestId, e)
}

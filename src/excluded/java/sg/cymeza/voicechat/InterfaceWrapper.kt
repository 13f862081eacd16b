/*
 * Wraps a ServiceApi as a ChatListener that exposes it and ignores messages.
 */
package sg.cymeza.voicechat

class InterfaceWrapper(interfaceObj: ServiceApi) : ChatListener {
    override fun onMessage(msg: ChatMessage2) {
    }

    private val service: ServiceApi = interfaceObj

    override fun getService(): Any {
        return service
    }
}

/*
 * Registers an IpInfoListenerBase wrapping itself on host's ClientIpInfoProvider when host has
 * one, returning Unit then and null when it has none.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoProvider

class ClientIpRegistrar(
    val host: TitanClientInfoManager,
    owner: TitanClientInfoManager
) : Function0<Any?> {
    val listener: ClientIpInfoListener = owner

    override fun invoke(): Any? {
        val p: ClientIpInfoProvider? = host.listener
        if (p != null) {
            p.setListener(IpInfoListenerBase(this))
            return Unit
        }
        return null
    }
}

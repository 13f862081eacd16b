/*
 * Serves client IP info over a binder interface, reading it and registering listeners through the
 * ClientIpInfoManager it wraps.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoListener as ClientIpInfoBinderListener
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoProvider as ClientIpInfoBinder

/** The binder side of the client IP info service: other processes read the info and register listeners. */
class ClientIpInfoStub(@JvmField val service: ClientIpInfoManager) : ClientIpInfoBinder.IpInfoStub() {
    init {
        attachInterface(this, "sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo")
    }

    override fun setListener(bean: ClientIpInfoBinderListener?) {
        TitanLogger.Holder.INSTANCE.debug(
            "Titan-ClientInfo", "service recv registerClientIpInfoUpdatedListener"
        )
        // A null remote listener still yields a relay, one that forwards nothing.
        val relay = ClientIpInfoUpdateRelay(bean?.let { remote -> ClientIpInfoListener { remote.onInfoUpdated(it) } })
        // Keyed by the new relay's hashCode, so each call adds an entry rather than replacing an
        // earlier listener.
        service.channels[relay.hashCode()] = relay
    }

    override fun getIpInfo(): ClientIpInfoData? {
        return this.service.clientIpInfo
    }
}

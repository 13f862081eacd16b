package sg.cymeza.voicechat

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoListener
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoProvider

class ClientIpInfoStub(private val service: ClientIpInfoManager) : ClientIpInfoProvider.IpInfoStub() {
    init {
        // This registers the object as the local implementation of the descriptor, so callers in
        // the same process get it directly.
        attachInterface(this, "sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo")
    }

    override fun setListener(bean: ClientIpInfoListener?) {
        TitanLogger.Holder.INSTANCE.debug(
            "Titan-ClientInfo", "service recv registerClientIpInfoUpdatedListener"
        )
        // Each call adds a new relay under its own hashCode, so registering the same listener
        // twice adds two entries.
        val relay = ClientIpInfoUpdateRelay(bean)
        service.channels[relay.hashCode()] = relay
    }


    override fun getClientIpInfo(): ClientIpInfoData? {
        return this.service.clientInfo
    }
}

package sg.cymeza.voicechat

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoListener as ClientIpInfoBinderListener

/** Binder listener a UI process registers with the service's client IP info; each update goes to the registrar's listener. */
class IpInfoListenerBase(private val registrar: ClientIpRegistrar) : ClientIpInfoBinderListener.IpInfoListenerStub() {
    init {
        attachInterface(this, "sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfoUpdateListener")
    }

    override fun onInfoUpdated(info: ClientIpInfoData?) {
        registrar.listener.onClientIpInfo(info)
    }
}

package sg.cymeza.voicechat

import android.os.IBinder
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoProvider as ClientIpInfoBinder

/**
 * The client IP info in a process that reaches the Titan service over IPC: it asks the service
 * process for the info and keeps the copy the service pushes on every update.
 */
class TitanClientInfoManager(
    private val sdk: TitanSdkHost,
    private val config: IpInfoConfig,
    private val ipcManager: TitanIpcManager
) : ClientIpInfoProvider, ClientIpInfoListener {
    /** The service's client IP info, once the IPC link is up. */
    @Volatile
    var listener: ClientIpInfoBinder? = null

    @Volatile
    private var clientIpInfo: ClientIpInfoData? = (config.clientInfoHelper as? ClientInfoHelper2)?.loadClientInfo()

    init {
        ipcManager.serviceCallbacks[ClientIpInfoBinder::class.java.name] = AidlHelper.Factory<Any> { binder -> asProvider(binder) }
        ipcManager.addConnectCallback(Action2 { connect() })
        if (ipcManager.isConnected()) {
            connect()
        }
    }

    /** Fetches the service's provider, registers for updates and takes its current info. */
    private fun connect() {
        val provider = ipcManager.getService(ClientIpInfoBinder::class.java) ?: return
        listener = provider
        ClientIpRegistrar(this, this).invoke()
        try {
            provider.ipInfo?.let { onClientIpInfo(it) }
        } catch (e: Exception) {
            TitanLogger.Holder.INSTANCE.warnException("Titan-ClientInfo", "getIpInfo over ipc failed", e)
        }
    }

    override fun getClientIpInfo(): ClientIpInfoData? = clientIpInfo

    override fun onClientIpInfo(ipInfo: ClientIpInfoData?) {
        TitanLogger.Holder.INSTANCE.verbose("Titan-ClientInfo", "ipc client info updated: $ipInfo")
        clientIpInfo = ipInfo
        if (ipInfo != null) {
            (config.clientInfoHelper as? ClientInfoHelper2)?.saveClientInfo(ipInfo)
        }
    }

    private companion object {
        /** The local object when the binder lives in this process, otherwise a proxy over it. */
        fun asProvider(binder: IBinder): ClientIpInfoBinder {
            val local = binder.queryLocalInterface("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo")
            if (local is ClientIpInfoBinder) {
                return local
            }
            return ClientIpInfoBinder.IpInfoStub.IpInfoProxy().apply { remote = binder }
        }
    }
}

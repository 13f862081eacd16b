/*
 * Runs the background setup of the Titan SDK host. It wires network and screen broadcast
 * receivers, installs a client IP state listener, binds the IPC service when needed and creates
 * the client info provider, then logs the elapsed time. All receivers are registered on the host's
 * context, and this.appContext is used only for the IPC bind. clientType 2 selects the IPC path
 * both for the bind and for the provider type.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Titan SDK 初始化任务
 */
class TitanInitTask(
    val sdkConfig: TitanSdkHost,
    val clientType: Int,
    appContext: Application,
    val clientCallback: TitanConfig
) : Runnable {

    val appContext: Context = appContext

    override fun run() {
        val now = System.currentTimeMillis()

        val sdk = sdkConfig
        val titanHelper = sdk.eventBus
        val appContext = sdk.context
        val infoCollector = sdk.pushRegistry
        val txQueue = sdk.taskQueue

        // network
        titanHelper.listener = sdk
        titanHelper.connectivity = infoCollector

        val handler = if (txQueue != null) txQueue.handler else null

        val networkFilter = IntentFilter()
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")

        // 有可用 handler 时在其线程上注册监听
        if (handler != null) {
            appContext.registerReceiver(titanHelper, networkFilter, null, handler)
        } else {
            // Without a handler, broadcasts are delivered on the main thread.
            appContext.registerReceiver(titanHelper, networkFilter)
        }

        // Seeds the current connectivity and network type, so both are known before any change
        // broadcast.
        val TitanNetworkHelperisConnected = NetworkStateUtils.isNetworkConnected()
        val networkType = (infoCollector as DeviceInfo).networkType
        titanHelper.connected = TitanNetworkHelperisConnected
        titanHelper.networkType = networkType

        // screen
        val screenHelper = sdk.mainHandler
        val screenTxQueue = sdk.taskQueue

        screenHelper.screenListener = sdk

        val screenHandler = if (screenTxQueue != null) screenTxQueue.handler else null
        val screenFilter = IntentFilter()
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenFilter.addAction(Intent.ACTION_SCREEN_ON)
        if (screenHandler != null) {
            appContext.registerReceiver(screenHelper, screenFilter, null, screenHandler)
        } else {
            appContext.registerReceiver(screenHelper, screenFilter)
        }

        // clientip
        val manager = sdk.sessionManager
        if (manager != null) {
            // The listener reads sdk.ipState on each call rather than keeping a snapshot.
            manager.listener = object : ClientIpHelper.ClientIpListener {
                override fun getIpState(): ClientIpState = sdk.ipState
            }
        }

        // ipc
        if (clientType == 2) {
            sdk.serviceRegistry.bindIpcService(this.appContext)
        }

        // client info
        val callback = this.clientCallback
        val titancallback = callback.ipInfoConfig
        val logHelper = TitanLogger.Holder.INSTANCE
        if (titancallback != null) {
            var res: ClientIpInfoProvider? = null
            val manager = sdk.serviceRegistry
            val miscutils = TitanIpcServiceManagerStub.Holder.INSTANCE
            try {
                res = when (clientType) {
                    2 -> TitanClientInfoManager(sdk, titancallback, manager)
                    else -> {
                        ClientIpInfoManager(sdk, titancallback, clientType, miscutils)
                    }
                }
            } catch (e: Throwable) {
                // A failed construction is only logged: res stays null, the debug line below is
                // still written, and statsCollector is set to null.
                logHelper.warnException("Titan-ClientInfo", "createClientInfo failed", e)
            }
            logHelper.debug("Titan-ClientInfo",
                "titan-sdk ClientIpInfo created, type:" + clientType)
            sdk.statsCollector = res
        }
        logHelper.debug("TitanSDK",
            "titan-sdk cost " + (System.currentTimeMillis() - now) + "ms to initialize in the background thread")
    }
}

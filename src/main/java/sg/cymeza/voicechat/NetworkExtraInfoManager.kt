package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

/** The providers that add network details to every base statistics event. */
class NetworkExtraInfoManager {
    private val plugins = CopyOnWriteArrayList<NetworkExtraInfoProvider>()

    fun addPlugin(plugin: NetworkExtraInfoProvider) {
        plugins.addIfAbsent(plugin)
    }

    fun notifyPlugins(eventMap: MutableMap<String, String>, isAlive: Boolean) {
        for (plugin in plugins) {
            plugin.appendNetworkExtraInfo(eventMap, isAlive)
        }
    }

    companion object {
        @JvmField
        val instance: Lazy<NetworkExtraInfoManager> = lazy {
            NetworkExtraInfoManager().apply { addPlugin(VpnNetworkInfoReporter()) }
        }

        /** True when some provider adds network details, so the network state must be followed. */
        @JvmStatic
        fun isEnabled(): Boolean = instance.value.plugins.isNotEmpty()
    }
}

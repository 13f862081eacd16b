/*
 * Adds the device's current network type name to the extra info map under "network_type".
 */
package sg.cymeza.voicechat

/**
 * 获取设备网络类型
 */
class NetworkTypeInfoSource : ExtraInfoSource {
    override fun appendExtraInfo(networkExtraInfoMap: Map<String, String>, forceOverwrite: Boolean) {
        // Read fresh on every call from the application context.
        val networkType = DeviceInfo4.networkTypeName(DeviceInfo4.getNetworkType(AppContext2.get()))
        AppUtils4.putOrKeep(
            "network_type",
            networkType,
            networkExtraInfoMap as MutableMap<String, String>,
            forceOverwrite
        )
    }
}

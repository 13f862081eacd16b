package sg.cymeza.voicechat

/**
 * 获取设备网络类型
 */
class NetworkTypeInfoSource : ExtraInfoSource {
    override fun collect(networkExtraInfoMap: Map<String?, String?>, countDown: Boolean) {
        val networkType = DeviceInfo4.netTypeName(DeviceInfo4.getNetworkType(AppContext2.get()))
        // The type is read from the app context at collection time and stored under network_type.
        putOrKeep(
            "network_type",
            networkType,
            networkExtraInfoMap,
            countDown
        )
    }
}

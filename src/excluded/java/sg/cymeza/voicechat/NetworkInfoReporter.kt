/*
 * Writes cached SIM info into the network extra-info map under sim_info. The cache is refreshed
 * from its provider once the time since lastUpdated exceeds ttl.
 */
package sg.cymeza.voicechat

/**
 * 网络信息上报器类。
 * 把缓存的 SIM 卡信息写入网络附加信息。
 */
class NetworkInfoReporter : ExtraInfoSource {
    val simInfoCache: Lazy<Any?> =
        lazy(
            SwitchActionRunner(this, 1)
        )

    /**
     * 写入 SIM 卡信息；缓存过期时先重新获取。
     * @param networkExtraInfoMap 网络附加信息映射
     * @param replace 透传给写入方法的标志
     */
    override fun report(networkExtraInfoMap: Map<String, String>, replace: Boolean) {
        val simInfoCache = this.simInfoCache.value as SimInfoCache
        if (((System.currentTimeMillis() - simInfoCache.lastUpdated > simInfoCache.ttl))) {
            simInfoCache.cachedValue = simInfoCache.provider.invoke()
            simInfoCache.lastUpdated = System.currentTimeMillis()
        }
        // A null cached value is written as an empty string, and replace is passed through to
        // putOrKeep.
        val value = simInfoCache.cachedValue as String?
        ResourceUtils.putOrKeep("sim_info", value ?: "", networkExtraInfoMap, replace)
    }
}

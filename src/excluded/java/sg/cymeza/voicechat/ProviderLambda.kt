package sg.cymeza.voicechat

class ProviderLambda(private val provider: ClientIpInfoManager) : () -> IpInfoCache {
    /**
     * Each call builds a new cache on the provider's backgroundExecutor.
     */
    override fun invoke(): IpInfoCache = IpInfoCache(provider.backgroundExecutor)
}

package sg.cymeza.voicechat

class ProviderLambda(private val provider: ClientIpInfoManager) : () -> IpInfoCache {
    /**
     * Each call builds a new fetch-channel manager for the provider.
     */
    override fun invoke(): IpInfoCache = IpInfoCache(provider)
}

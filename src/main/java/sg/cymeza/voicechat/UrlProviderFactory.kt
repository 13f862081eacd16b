package sg.cymeza.voicechat

/** Makes the [UrlProvider] of one provider class. */
abstract class UrlProviderFactory(val providerClass: Class<out UrlProvider>) : TypedFactory<UrlProvider> {
    abstract fun create0(): UrlProvider

    override fun create(): UrlProvider = create0()
}

package sg.cymeza.voicechat

object LazyConfig2 {

    val lazyDefaultSize: Lazy<Int> = lazyNone(ImageUrlOrDialogSupplier(0))

    val lazyMinSize: Lazy<Int> = lazyNone(MinSizeSupplier(0))

    val lazyMaxSize: Lazy<Int> = lazyNone(SettingsListSupplier(0))

    val lazyDelegate: Lazy<LazyDelegateConfig> = lazyNone(DelegateSupplier())

    val lazyTimeout: Lazy<Long> = lazyNone(ValueSupplier3(0))

    val lazyThreshold: Lazy<Int> = lazyNone(LazyValueProvider2(0))
    /**
     * The first read runs the lazyThreshold supplier; later reads reuse its value.
     */
    val threshold: Int
        get() = lazyThreshold.value

    val lazyLimit: Lazy<Int> = lazyNone(FactoryFunction(0))

}

/*
 * Resolves SettingsHolder's shared instance on first access, then keeps it.
 */
package sg.cymeza.voicechat

/**
 * 延迟获取共享的 [SettingsHolder] 实例。
 */
object NimbusEnvironment {
    @JvmField
    val settingsHolderLazy: Lazy<SettingsHolder> = lazy {
        SettingsHolder.sharedInstance.value
    }
}

package sg.cymeza.voicechat

import com.yy.iheima.util.clipimage.ClipImageResolutionConfig

/** The clip-image resolution config, parsed once from the app settings on first use. */
object ClipImageConfigHolder {
    @Suppress("UNCHECKED_CAST")
    private val config: Lazy<ClipImageResolutionConfig> =
        lazy(LazySupplier(1) as () -> ClipImageResolutionConfig)

    @JvmField
    val lazyConfig: LazyValue<ClipImageResolutionConfig> = LazyValue { config.value }

    @get:JvmName("clipImageConfigValue")
    val clipImageConfig: ClipImageResolutionConfig
        get() = config.value

    @JvmStatic
    fun getClipImageConfig(): ClipImageResolutionConfig = config.value
}

package sg.cymeza.voicechat

import com.yy.iheima.util.EnvUtil

/** Holds the UrlProvider of the current environment: prod, or the gray/test provider loaded by name. */
object UrlConfigProxy {
    private const val TAG = "UrlConfigProxy"

    @JvmField
    val delegate: UrlProvider = createProvider()

    val instance: UrlConfigProxy
        get() = this

    fun getInstance(): UrlProvider = delegate

    object Holder {
        val instance: UrlProvider
            get() = delegate
    }

    private fun createProvider(): UrlProvider {
        val className = when {
            EnvUtil.isProdEnv() -> null
            EnvUtil.currentEnv?.envKey == 2 -> "sg.dalvadex.live.url.GrayUrlProvider"
            EnvUtil.isTestEnv() -> "sg.dalvadex.live.url.TestUrlProvider"
            else -> null
        }
        if (className != null) {
            try {
                return Class.forName(className).asSubclass(UrlProvider::class.java).getConstructor().newInstance()
            } catch (e: Throwable) {
                YYLog.errorWithThrowable(TAG, "fail to create $className, use prod urls", e)
            }
        }
        return ProdUrlConfig()
    }
}

/*
 * Registers a UrlProvider factory, chosen by environment, in ServiceRegistry2 the first time this
 * object is accessed. Production uses ProdUrlProvider. The env key 2 case and test environments
 * load their provider classes by reflection, and if loading fails they show a toast, log an error
 * and fall back to ProdUrlProvider. Any exception during setup is logged rather than thrown.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import com.yy.iheima.util.EnvUtil
import java.util.Collections

object UrlProviderRegistry {
    private const val TAG = "MyUrlProvider"

    init {
        try {
            val provider: UrlProviderFactory
            if (EnvUtil.isProdEnv()) {
                provider = object : UrlProviderFactory(ProdUrlProvider::class.java) {
                    override fun create0(): UrlProvider {
                        return ProdUrlProvider()
                    }
                }
            } else if (EnvUtil.currentEnv.envKey == 2) {
                val clz = try {
                    Class.forName("sg.dalvadex.live.url.GrayUrlProvider")
                        .asSubclass(UrlProvider::class.java)
                } catch (e: Throwable) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, "crash when register GrayUrlProvider for test env with '${e.message}', use ProdUrlProvider instead. Refer to log with keyword '$TAG' for more info")
                    YYLog.errorWithThrowable(
                        TAG,
                        "fail to register GrayUrlProvider with",
                        e
                    )
                    // With this fallback, the gray factory is kept but constructs ProdUrlProvider
                    // reflectively.
                    ProdUrlProvider::class.java
                }
                provider = GrayUrlProviderFactory(clz)
            } else if (EnvUtil.isTestEnv()) {
                val clz = try {
                    Class.forName("sg.dalvadex.live.url.TestUrlProvider")
                        .asSubclass(UrlProvider::class.java)
                } catch (e: Throwable) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, "crash when register TestUrlProvider for test env with '${e.message}', use ProdUrlProvider instead. Refer to log with keyword '$TAG' for more info")
                    YYLog.errorWithThrowable(
                        TAG,
                        "fail to register TestUrlProvider with",
                        e
                    )
                    ProdUrlProvider::class.java
                }
                provider = TestUrlProviderFactory(clz)
            } else {
                provider = object : UrlProviderFactory(ProdUrlProvider::class.java) {
                    override fun create0(): UrlProvider {
                        return ProdUrlProvider()
                    }
                }
            }

            // This adds to an existing set of UrlProvider factories instead of replacing it, and a
            // LinkedHashSet keeps insertion order.
            val services = ServiceRegistry2.instanceSets
            val registered = services[UrlProvider::class.java]
            if (registered == null) {
                services[UrlProvider::class.java] = LinkedHashSet(Collections.singletonList(provider))
            } else {
                registered.add(provider)
            }
        } catch (e: Throwable) {
            YYLog.errorWithThrowable(TAG, "fail to init UrlProviderFactory, with", e)
        }
    }

    /**
     * This is declared after the init block, so the factory is already registered when this
     * property is initialized.
     */
    val PROVIDER = lazy(LazyInitializer(1))

    private class TestUrlProviderFactory(private val clz: Class<out UrlProvider>) :
        UrlProviderFactory(clz) {
        override fun create0(): UrlProvider {
            // This needs a public no-argument constructor, and a failure here surfaces when
            // create0 runs, not during registration.
            return clz.getConstructor().newInstance() as UrlProvider
        }
    }

    private class GrayUrlProviderFactory(private val clz: Class<out UrlProvider>) :
        UrlProviderFactory(clz) {
        override fun create0(): UrlProvider {
            return clz.getConstructor().newInstance() as UrlProvider
        }
    }
}

/*
 * Unregisters content observers registered for two screenshot-related URIs once the activity they
 * belong to is destroyed. install replaces ContentResolver's static content service with a dynamic
 * proxy and registers ActivityDestroyCallback. The proxy records matching observers in
 * observersByContext, keyed by the context of the observer's window manager. The callback removes
 * and unregisters them on destroy. isEnabled limits all this to the feature flag, API 33 exactly
 * and the models listed in settings.
 */
package sg.dalvadex.live.performance.crash

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.Build
import android.view.WindowManager
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import sg.cymeza.voicechat.ActivityLifecycleAdapter
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.Crypto
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ReflectionHelper
import sg.dalvadex.live.abconfig.RotyLiveSettings

object RealmeContentResolverHook : CrashProtectionModule.Hook {

    class ContentServiceProxyHandler(val contentService: Any) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
            // Only the five-argument registerContentObserver is inspected. Every call, matched or
            // not, is passed on with the original service through
            // ActivityManagerHook.invokeUnwrapped.
            if ("registerContentObserver" == method?.name && args != null && args.size == 5) {
                if (args[0].toString().contains("uni_finger_screenshot_resolver", false) ||
                    args[0].toString().contains("three_pointer_screenshot", false)) {
                    // Walks from the observer transport to its ContentObserver, then to its
                    // mWindowManager, then to that window manager's mContext. A null at any step
                    // skips recording.
                    val observerHolder = args[2]
                    try {
                        val obs = observerHolderField.get(observerHolder) as? ContentObserver
                        val wm = obs?.let { windowManagerField.get(it) as? WindowManager }
                        val ctx = wm?.let { contextField.get(it) as? Context }
                        if (ctx != null) {
                            // Registering the same observer twice adds it twice, so it is
                            // unregistered twice on destroy.
                            observersByContext.getOrPut(ctx) { mutableListOf() }.add(obs!!)
                            CrashProtectionModule.hookResults["RealmeContentResolverHook"] = true
                            LogFacade.info("RealmeContentResolverHook", "RealmeContentResolverHook suc")
                        }
                    } catch (e: Exception) {
                        LogFacade.warn("RealmeContentResolverHook", "RealmeContentResolverHook failure $e")
                    }
                }
            }
            return ActivityManagerHook.invokeUnwrapped(contentService, method, args)
        }
    }

    class ActivityDestroyCallback : ActivityLifecycleAdapter() {
        override fun onActivityDestroyed(activity: Activity) {
            try {
                // Uses the base context's mOuterContext as the key, so entries are found only when
                // it is the same object as the recorded window-manager context.
                val ctx = baseContextField.get(activity.baseContext) as? Context ?: return
                observersByContext.remove(ctx)?.forEach { obs ->
                    ctx.contentResolver.unregisterContentObserver(obs)
                }
            } catch (e: Exception) {
                LogFacade.warn("RealmeContentResolverHook", "RealmeContentResolverHook catch on ActivityLifecycleCallbacks $e")
            }
        }
    }

    /**
     * Resolved lazily on first use. A missing class or field then throws inside the caller's try
     * and is logged there.
     */
    val baseContextField: Field by lazy {
        ReflectionHelper.findField(Class.forName("android.app.ContextImpl"), "mOuterContext")
    }
    val observerHolderField: Field by lazy {
        ReflectionHelper.findField(Class.forName("android.database.ContentObserver\$Transport"), "mContentObserver")
    }
    val windowManagerField: Field by lazy {
        ReflectionHelper.findField(ContentObserver::class.java, "mWindowManager")
    }
    val contextField: Field by lazy {
        ReflectionHelper.findField(Class.forName("android.view.WindowManagerImpl"), "mContext")
    }

    // Observers registered per window context, unregistered when the activity is destroyed
    val observersByContext = mutableMapOf<Context, MutableList<ContentObserver>>()
    val cleanupCallback: ActivityDestroyCallback by lazy { ActivityDestroyCallback() }

    override fun isEnabled(): Boolean {
        if (!Crypto.isFeatureEnabled || Build.VERSION.SDK_INT != Build.VERSION_CODES.TIRAMISU) return false
        // Accepts a comma-separated model list with empty items dropped. "A,,B" matches a
        // Build.MODEL of " B ", because the model is trimmed.
        return RotyLiveSettings.threeFingerObserverConfig.split(",").filter { it.isNotEmpty() }
            .any { Build.MODEL.trim() == it }
    }

    override fun install() {
        try {
            // Fetches the current service instance. A null result leaves the resolver unchanged
            // and the callback unregistered.
            val cs = ReflectionHelper.findMethod(ContentResolver::class.java, "getContentService").invoke(null)
            if (cs == null) {
                LogFacade.info("RealmeContentResolverHook", "sContentService is null on ContentResolverHook")
                return
            }
            // sContentService is static, so the resolver passed here is ignored. The proxy
            // implements every interface of the service's class.
            ReflectionHelper.findField(ContentResolver::class.java, "sContentService").set(
                AppContextHolder.getAppContext().getContentResolver(),
                Proxy.newProxyInstance(cs.javaClass.classLoader, cs.javaClass.interfaces, ContentServiceProxyHandler(cs))
            )
            // Registered only after the proxy is in place, so a failure above means no cleanup
            // callback is added.
            AppContextHolder.registerActivityLifecycleCallbacks(cleanupCallback)
        } catch (e: Throwable) {
            LogFacade.error("RealmeContentResolverHook", "CrashProtectionModule catch on ContentResolverHook:", e)
        }
    }
}

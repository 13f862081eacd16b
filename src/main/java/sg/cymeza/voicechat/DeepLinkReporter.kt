/*
 * Builds and sends a deep-link statistics event and answers whether the app runs as an instant
 * app. reportDeepLink adds its key/value pairs one by one to a GNStatReportWrapper and sends them
 * in a single reportStatTagged call. The device type is derived from the package's install times.
 * isInstantApp2 caches its answer in two public fields, keyed by the application context it was
 * computed for.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.pm.PackageInfo
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

object DeepLinkReporter : MarkerInterface5 {
    @JvmField
    val conditionFalse = TaggedValue("CONDITION_FALSE", 0)

    /**
     * @param url deeplink原始路径
     * @param deeplinkPageType deeplink页面的分类
     * @param mediaSource deeplink推广来源
     * @param getDeeplinkTime 从多长时间获取到的deeplink
     * @param ifJump 是否跳转过拉新页
     * @param throwReason 跳转原因
     * @param failReason throwReason 为 4 时的失败原因
     */
    @JvmStatic
    fun reportDeepLink(
        url: String,
        deeplinkPageType: Int,
        mediaSource: String?,
        getDeeplinkTime: Long,
        ifJump: Int,
        throwReason: Int?,
        failReason: Int?
    ) {
        // Every putData must come before the reportStatTagged call at the end, because that call
        // sends what has been collected so far.
        val statisManager = GNStatReportWrapper()
        statisManager.putData("device_type", deviceType.toString())
        statisManager.putData("deeplink", url)
        statisManager.putData("deeplink_type", deeplinkPageType.toString())
        // if_support_visitor is always sent as "0", whatever the input.
        statisManager.putData("if_support_visitor", 0.toString())
        // A null media source is sent as an empty string, so the key is always present.
        statisManager.putData("media_source", mediaSource ?: "")
        statisManager.putData("get_time", getDeeplinkTime.toString())
        statisManager.putData("if_jump", ifJump.toString())
        // throw_reason is left out when null, and fail_reason needs throw_reason to be present and
        // equal to 4. For example, throwReason 3 with failReason 7 sends only throw_reason=3.
        if (throwReason != null) {
            statisManager.putData("throw_reason", throwReason.toString())
            if (failReason != null && throwReason == 4){
                statisManager.putData("fail_reason", failReason.toString())
            }
        }
        LogFacade.info("LoginStateCheck", "to visitor model")
        // login_state is 1 when the current login state is not a visitor and 0 otherwise.
        val isLogin = !LoginStateManager.getInstance().loginState.isVisitor()
        statisManager.putData("login_state", (if (isLogin) 1 else 0).toString())

        statisManager.reportStatTagged("010102010", "DeepLinkReport")
    }

    /**
     * Returns 2 whenever first-install status can't be confirmed: when package info is null, when
     * the install and update times differ, or when the lookup throws. It returns 1 only when both
     * timestamps are equal.
     */
    private val deviceType: Int
        get() {
            try {
                val context = AppContext2.getContext()
                val packageManager = context.packageManager
                val packageName = context.packageName

                val packageInfo: PackageInfo? = packageManager.getPackageInfo(packageName, 0)
                if (packageInfo == null) {
                    return 2
                } else if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                    // 首次安装
                    return 1
                } else {
                    // 更新安装
                    return 2
                }
            } catch (e: Exception) {
                YYLog.infoWithThrowable(
                    "DeepLinkReport",
                    "checkIsFirstInstall: Exception thrown while checking first install time",
                    e
                )
                return 2
            }
        }

    @JvmField
    var cachedInstantApp: Boolean? = null

    @JvmField
    var cachedContext: Context? = null

    @JvmStatic
    @Synchronized
    fun isInstantApp2(context: Context): Boolean {

        val appContext = context.applicationContext

        // The cached answer is recomputed when either cache field is null or when a different
        // application-context object is passed in. The check compares identity, not equality. The
        // method is synchronized, so the reset and the refill can't interleave between threads.
        if (cachedContext == null || cachedInstantApp == null || cachedContext !== appContext) {
            cachedInstantApp = null

            if (AndroidVersionUtils.isOreoOrLater()) {
                cachedInstantApp = appContext.packageManager.isInstantApp
            } else {
                // Below O: detect whether the Instant Apps runtime class can be loaded
                try {
                    val loader = context.classLoader
                    // Loading succeeds only if the instant-apps runtime class can be found. A
                    // ClassNotFoundException means the app is not an instant app. Other exceptions
                    // propagate and leave the cache null.
                    loader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedInstantApp = true
                } catch (e: ClassNotFoundException) {
                    cachedInstantApp = false
                }

            }

            cachedContext = appContext
        }

        // Both branches above assign a value before this point is reached, so the non-null
        // assertion holds on the normal path.
        return cachedInstantApp!!
    }

}

/*
 * Reads the SDK application id from the manifest meta-data of AppContext2's package, checks its
 * arguments, then runs SafeRunnable3 on the shared executor with the application context, that id
 * and a DeferredDeepLinkListener wrapping the subscriber.
 */
package sg.cymeza.voicechat

import rx.Subscriber

import android.content.Context
import android.content.pm.PackageManager

class FacebookInitializer {
    fun initialize(context: Context, callback: Subscriber<Any?>) {
        val ctx = AppContext2.getContext()
        var appId = ""

        // 读取 Facebook 应用 ID
        try {
            val pm = ctx.getPackageManager()
            val appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA)
            val metaData = appInfo.metaData
            // A missing key or a failed lookup leaves appId as the empty string, so the notNull
            // check on it can never fail.
            appId = metaData?.get("com.facebook.sdk.ApplicationId")?.toString() ?: ""
        } catch (e: Exception) {
            // Exception ignored
        }

        val listener = DeferredDeepLinkListener(callback)
        ArgumentValidator.notNull(context, "context")
        ArgumentValidator.notNull(listener, "completionHandler")
        ArgumentValidator.notNull(appId, "applicationId")

        // 在后台线程执行
        val applicationContext = context.getApplicationContext()
        AppContextHolder3.getExecutor().execute(
            SafeRunnable3(applicationContext, appId, listener)
        )
    }

    interface Callback

    object Holder {
        @JvmField
        val instance: FacebookInitializer = FacebookInitializer()
    }
}

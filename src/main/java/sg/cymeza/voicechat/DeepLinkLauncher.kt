/*
 * Sends a deep link string or Intent either to an in-process handler or to a dedicated Activity.
 * show3 is the main entry point. With a Context, it starts the Activity directly. With no Context,
 * it first checks whether any activity is visible: if so, it hands the Intent to
 * DeepLinkManager.processor; if not, it starts the Activity from AppContext2's context. The target
 * Activity class always comes from the DeepLinkActivityChecker service. createIntent builds a
 * similar Intent without launching anything.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import java.util.HashMap

object DeepLinkLauncher {

    /**
     * Looked up from ServiceRegistry2 on first access and kept; every use applies !!, so a missing
     * checker throws at that point.
     */
    @JvmField
    val activityClassProvider: Lazy<DeepLinkActivityChecker?> = lazy { ServiceRegistry2.getService(DeepLinkActivityChecker::class.java) }

    @JvmStatic
    fun showDeepLink(it: String?) =
        show3(null, it, null)

    /**
     * Needs either an Intent or a non-empty deeplink; with neither, it logs and returns without
     * launching.
     */
    @JvmStatic
    fun startDeepLinkActivity(intent: Intent?, deeplink: String?, context: Context) {
        var targetIntent = intent
        if (targetIntent == null) {
            if (deeplink.isNullOrEmpty()) {
                YYLog.error("DeepLinkLauncher", "showByDeepLinkActivity() parameter invalid")
                return
            }
            targetIntent = Intent()
        }
        targetIntent.setClass(context, activityClassProvider.value!!.activityClass())
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // because there is no calling task to start it in.
        if (context !is Activity) {
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // When deeplink is empty, a supplied Intent keeps whatever data it already carries.
        if (!deeplink.isNullOrEmpty()) {
            targetIntent.data = Uri.parse(deeplink)
        }

        context.startActivity(targetIntent)
    }

    /**
     * 启动处理Deeplink
     *
     * @param intent     跳转Activity的Intent封装，可以为null，
     * 为null时会新建一个
     * @param deeplink   Deeplink地址
     * @param context    Context
     */
    @JvmStatic
    fun show3(intent: Intent?, deeplink: String?, context: Context?) {
        YYLog.info("DeepLinkLauncher", "show() intent:$intent, deeplink:$deeplink, context:$context")
        if (context != null) {
            startDeepLinkActivity(intent, deeplink, context)
            return
        }
        // With no Context, a visible activity means the link is handled in-process rather than by
        // launching the deep link Activity.
        val applicationVisible = CompatBaseActivity.hasVisibleActivities()
        BoolLogger.log("show() applicationVisible:", applicationVisible, "DeepLinkLauncher")
        if (applicationVisible) {
            var targetIntent = intent
            if (targetIntent == null) {
                if (deeplink.isNullOrEmpty()) {
                    YYLog.error("DeepLinkLauncher", "showNoDeepLinkActivity() parameter invalid")
                    return
                }
                targetIntent = Intent()
            }
            var isNull = false
            if (!deeplink.isNullOrEmpty()) {
                if (!TextUtils.isEmpty(deeplink)) {
                    Uri.parse(deeplink)
                    val decoded = Uri.decode(deeplink)!!
                    StringMatchUtils.startsWith(decoded, "catchii://", false)
                }
                targetIntent.setData(Uri.parse(deeplink))
            }
            // The processor is cached on DeepLinkManager after the first successful lookup; a
            // failed lookup leaves it null, so the next call looks it up again.
            if (DeepLinkManager.processor == null) {
                DeepLinkManager.processor = ServiceRegistry2.getService(IntentCallback::class.java)
            }
            if (DeepLinkManager.processor == null) {
                YYLog.error("DeepLinkManager", "getProcessor() deepLinkProcessor == null")
            }
            if (DeepLinkManager.processor == null) {
                isNull = true
            }
            try {
                // Report the processor lookup once per process
                if (!DeepLinkManager.reported) {
                    DeepLinkManager.reported = true
                    val map = HashMap<String, Any>()
                    map["process"] = ProcessNameHelper.getProcessName() ?: ""
                    map["module"] = "processor"
                    map["isNull"] = isNull
                    Reporter.report("deeplink_optimize", "deeplink_report", map)
                }
            } catch (e: Throwable) {
                // reporting failures are ignored
            }
            // With no processor, the link is dropped: it is neither accepted nor launched as an
            // Activity.
            val processor = DeepLinkManager.processor
            if (processor == null) {
                YYLog.error("DeepLinkManager", "process() processor is null")
                return
            }
            val extras: Bundle? = targetIntent.extras
            YYLog.info("DeepLinkManager", "process() process intent:$targetIntent, $extras")
            processor.accept(targetIntent)
            return
        }
        // No Context and no visible activity, so the launch falls back to AppContext2's context
        // through startDeepLinkActivity.
        val ctx = AppContext2.getContext()
        startDeepLinkActivity(intent, deeplink, ctx)
    }

    /**
     * Unlike startDeepLinkActivity, nothing here is rejected. A null context leaves the Intent
     * without a target class, and an empty deepLink or action is simply skipped, so an Intent is
     * always returned.
     */
    @JvmStatic
    fun createIntent(context: Context?, deepLink: String?, action: String?): Intent {
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, activityClassProvider.value!!.activityClass())
        }
        if (!TextUtils.isEmpty(deepLink)) {
            intent.data = Uri.parse(deepLink)
        }
        if (!TextUtils.isEmpty(action)) {
            intent.action = action
        }
        return intent
    }
}

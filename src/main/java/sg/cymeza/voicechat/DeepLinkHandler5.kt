package sg.cymeza.voicechat

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.evreria.al.deeplink.dispatch.data.DispatchResultType

/**
 * Base of the deep-link pages: each names the link paths it serves and turns a matching link into
 * a screen. [dispatch] is the entry point; by default it hands the link to [handleDeepLink].
 */
abstract class DeepLinkHandler5 {

    /** The link paths (hosts of catchii:// links) this page serves. */
    open fun getSupportedPaths(): List<String> = emptyList()

    open fun dispatch(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult? =
        handleDeepLink(activity, srcIntent, deepLinkUri)

    open fun handleDeepLink(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult? =
        notHandled()

    /** Starts [intent] from [activity], in a new task when the link itself arrived in one. */
    fun launch(activity: Activity, intent: Intent, srcIntent: Intent): DispatchResult {
        if (srcIntent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            activity.startActivity(intent)
            success()
        } catch (e: ActivityNotFoundException) {
            failure("no activity for $intent", true)
        }
    }

    fun success(): DispatchResult = DispatchResult(DispatchResultType.SUCCESS, CODE_OK)

    fun successResult(): DispatchResult = success()

    fun notHandled(): DispatchResult = DispatchResult(DispatchResultType.IGNORED, CODE_OK, "not handled")

    fun ignored(reason: String): DispatchResult = DispatchResult(DispatchResultType.IGNORED, CODE_OK, reason)

    fun failure(reason: String, needGoHome: Boolean): DispatchResult =
        DispatchResult(DispatchResultType.ERROR, CODE_ERROR, reason, needGoHome)

    fun error(reason: String, needGoHome: Boolean): DispatchResult = failure(reason, needGoHome)

    fun errorResult(reason: String, needGoHome: Boolean): DispatchResult = failure(reason, needGoHome)

    companion object {
        private const val CODE_OK = 0
        private const val CODE_ERROR = 1

        @JvmStatic
        fun handledResult(): DispatchResult = DispatchResult(DispatchResultType.SUCCESS, CODE_OK)
    }
}

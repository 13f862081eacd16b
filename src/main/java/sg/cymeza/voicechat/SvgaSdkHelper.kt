/*
 * Combines static SVGA logging helpers and a shared thread pool with listener callbacks for
 * third-party account binding and preload-cache events. The log helpers prefix the tag and forward
 * to the optional logger, and executeAsync creates the pool lazily under a class lock. onChatEvent
 * validates the activity, token and login state, reporting a code for the first failing check,
 * then starts bindAccount with a ThirdPartyBindCallback.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SvgaSdkHelper: ReportListener, ChatEventListener {
    companion object {
        var executor: ThreadPoolExecutor? = null
        var logger: Logger6? = null

        /**
         * A null or empty name gives "SVGA", and "Player" gives "SVGA-Player".
         */
        fun buildTag(simpleName: String?): String {
            return if (simpleName.isNullOrEmpty())
                "SVGA" else "SVGA-$simpleName"
        }

        /**
         * While logger is null, every log helper does nothing.
         */
        fun logDebug(tag: String?, msg: String, vararg args: Any?) {
            logger?.logInfo(buildTag(tag), msg)
        }

        fun logInfo(tag: String?, msg: String, vararg args: Any?) {
            logger?.logTrace(buildTag(tag), msg)
        }

        fun logTrace(tag: String?, msg: String, vararg args: Any?) {
            logger?.logDebug(buildTag(tag), msg)
        }

        fun logWarn(tag: String?, msg: String, vararg args: Any?) {
            logger?.logVerbose(buildTag(tag), msg)
        }

        /**
         * A null msg is sent as an empty string.
         */
        fun logError(tag: String?, msg: String?, tr: Exception) {
            logger?.logException(buildTag(tag), msg ?: "", tr)
        }

        fun logThrowable(tag: String?, e: Exception, vararg args: Any?) {
            logger?.logError(buildTag(tag), e)
        }

        fun executeAsync(runnable: Runnable?) {
            synchronized(SvgaSdkHelper::class.java) {
                // The null check and the creation sit inside the lock, so concurrent first callers
                // build only one pool. execute runs outside the lock.
                if (executor == null) {
                    val cpuNum = Runtime.getRuntime().availableProcessors()
                    // The core size is the CPU count minus one, capped at 4 and raised to at least
                    // 2: 8 cores give 4, 4 cores give 3, and 1 or 2 cores give 2. The maximum is
                    // then 2*4+1 = 9. With an unbounded LinkedBlockingQueue, tasks queue instead
                    // of adding threads past the core size, and allowCoreThreadTimeOut lets core
                    // threads exit after 10 idle seconds.
                    val poolSize = Math.min(cpuNum - 1, 4).coerceAtLeast(2)
                    executor = ThreadPoolExecutor(poolSize, (2 * poolSize + 1),
                            10L, TimeUnit.SECONDS,
                            LinkedBlockingQueue<Runnable>()).also { it.allowCoreThreadTimeOut(true) }
                }
            }
            executor!!.execute(runnable)
        }
    }

    override fun onChatEvent(activity: BaseActivity, type: Int, userId: String, token: String, extBundle: Bundle, listener: ResultCallback21) {
        LogFacade.info("3rdAuth>3rdBind", "bind")
        // Each failed check reports its own code and returns before any progress is shown: 10021
        // for a wrong activity type, 10022 for finishing or destroyed, 10023 for an empty token,
        // and 10024 for a visitor.
        if (activity !is CompatBaseActivity<*>) {
            listener.onResult(10021)
            return
        }
        val lifecycleObserver = activity
        if (lifecycleObserver.isFinishingOrDestroyed()) {
            listener.onResult(10022)
            return
        }
        if (token.isEmpty()) {
            listener.onResult(10023)
            return
        }
        // A visitor account cannot bind a third-party account.
        if (LoginStateManager.isVisitor()) {
            listener.onResult(10024)
            return
        }
        LogFacade.info("3rdAuth>3rdBind", "bind type:$type, userId:$userId")
        activity.showProgressDelayed(R.string.ug)
        val bindType = type
        val useNewProtoFlag = extBundle.getBoolean("EXT_BUNDLE_KEY_USE_OAUTH2", false)
        val upLoadInfo = HashMap<String, String>()
        // With the OAuth2 flag set, the upload map requests the code token format and carries the
        // redirect URI, or "" when none is given. Otherwise the map is sent empty.
        if (useNewProtoFlag) {
            upLoadInfo["oauth_token_format"] = "code"
            upLoadInfo["oauth_redirect_uri"] = extBundle.getString("EXT_BUNDLE_KEY_REDIRECT_URI") ?: ""
        }

        // The callback reaches bindAccount wrapped in IntResultListenerStub and handles the bind
        // result from there.
        val bindCallback = ThirdPartyBindCallback(activity, this, bindType, userId, useNewProtoFlag, listener)
        try {
            val accountManager = ServiceGlobals.getLiveAccountManager()
            // A null manager, a RemoteException from bindAccount and an unbound service all
            // dismiss the progress and report code 4.
            if (accountManager == null) {
                activity.dismissProgress()
                listener.onResult(4)
            }
            accountManager?.let {
                try {
                    it.bindAccount(bindType, token, "", true, upLoadInfo, IntResultListenerStub(bindCallback))
                } catch (e: RemoteException) {
                    activity.dismissProgress()
                    listener.onResult(4)
                }
            }
        } catch (e: YYServiceUnboundException) {
            // The unbound-service case dismisses the progress here and reports code 4.
            activity.dismissProgress()
            listener.onResult(4)
        }
    }

    /**
     * The three preload callbacks only log. Their messages say the resource hit the preload cache,
     * went to the network, or whether preloading is enabled.
     */
    override fun onEvent(url: String, resUrl: String) {
        LogFacade.info("NimbusSDKInitHelper", resUrl + " 已命中预加载缓存\n")
    }

    override fun onUpdate(url: String, resUrl: String) {
        LogFacade.debug("NimbusSDKInitHelper", resUrl + " 走网络请求的url\n")
    }

    override fun onEnabledChanged(enabled: Boolean) {
        LogFacade.info("NimbusSDKInitHelper", "预加载是否开启: " + enabled + "\n")
    }
}

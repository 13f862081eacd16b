/*
 * Prepares and checks a deep-link session before the link is dispatched. prepare copies intent
 * extras and push fields into the session's params map. It also works out a report source and a
 * start timestamp, and parses the URI parameters and host. It then notifies the notification
 * callback, reports a start stat, and fails when no CompatBaseActivity is current. check passes
 * the intent to that callback and lets the first matching pre-handler take it. It can also block
 * links whose string matches a configured domain, and returns false to stop the chain. Both
 * methods share the lazily looked-up callback held in instance.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.deeplink.HttpLinkUtil
import sg.dalvadex.live.deeplink.handler.DeepLinkHandler

object DeepLinkPreparer : DeepLinkStage {

    private const val TAG = "DeepLinkPreparer"

    /** Looked up on first use; stays null while no service is registered. */
    private var instance: NotificationCallback? = null

    /** Intents these handlers accept are handed to them before the deep-link chain runs. */
    private val deepLinkPreHandlers: List<IntentHandler> = listOf(PushIntentHandler())

    /**
     * Returns false only when the current activity is not a CompatBaseActivity. Every params write
     * and the start stat happen before that test, so the session is filled either way.
     */
    override fun prepare(pack: LinkSession): Boolean {
        val intent = pack.intent

        // fillApsflyerMetaData
        val metaData = mutableMapOf<String, String?>()
        // Values stay null when an extra is absent. The whole map is stored under
        // key_deep_link_data_ext rather than as separate keys.
        metaData["extra_cached_source"] =
            intent.getStringExtra("extra_cached_source")
        metaData["extra_af_status"] = intent.getStringExtra("extra_af_status")
        metaData["chat_id"] = intent.getStringExtra("chat_id")

        val data = intent.data
        // Stored as-is, null included, so readers of key_deep_link_data_uri must cope with a
        // missing URI.
        pack.params["key_deep_link_data_uri"] = data
        pack.params["key_deep_link_data_ext"] = metaData

        // An explicit push target uid wins. A missing or zero extra falls back to the signed-in
        // uid, e.g. extra 0 becomes getUidOrZero().
        var toUid = intent.getIntExtra("extra_push_to_uid", 0)
        if (toUid == 0) {
            toUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
        }

        // push extras
        pack.params["KEY_DEEP_LINK_DATA_MSGTYPE"] =
            intent.getIntExtra("extra_push_msg_type", 0)
        // An absent push type is stored as -1, while the other numeric push extras default to 0.
        pack.params["KEY_DEEP_LINK_DATA_PUSHTYPE"] =
            intent.getIntExtra("extra_push_type", -1)
        pack.params["KEY_DEEP_LINK_DATA_TOUID"] = toUid
        pack.params["KEY_DEEP_LINK_DATA_SHOWTYPE"] =
            intent.getIntExtra("extra_from_show_type", 0)
        // Seq id and text type are read as Long extras. An extra put as an Int reads back as the
        // 0L default rather than its value.
        pack.params["KEY_DEEP_LINK_DATA_SEQID"] =
            intent.getLongExtra("extra_push_msg_seq", 0L)
        pack.params["KEY_DEEP_LINK_DATA_TXTTYPE"] =
            intent.getLongExtra("extra_push_txt_type", 0L)
        pack.params["KEY_DEEP_LINK_DATA_PUSHCMD"] =
            intent.getIntExtra("extra_push_cmd", 0)
        pack.params["KEY_DEEP_LINK_DATA_SPECIALFOLLOW"] =
            intent.getStringExtra("extra_is_special_follow")
        pack.params["KEY_DEEP_LINK_DATA_IS_RESEND"] =
            intent.getBooleanExtra("extra_is_resend", false)
        pack.params["KEY_DEEP_LINK_DATA_RESERVED"] =
            intent.getStringExtra("extra_push_reserved")

        // appsflyer start timestamp
        val startTimestamp = getStartTimestamp(intent)
        // The value comes from getStartTimestamp: the cached appsflyer time when usable, otherwise
        // the current elapsedRealtime.
        pack.params["deep_link_ext_startTimestamp"] = startTimestamp

        // reportDeepLinkStart
        val fromSource = intent.getStringExtra("extra_cached_source")
        // A non-empty cached source extra wins. Otherwise the first matching branch decides, in
        // order: FCM open action, ACTION_SEND, positive push msg type, then HttpLinkUtil's http
        // check on the data URI. With no match the source stays "other". E.g. an ACTION_SEND
        // intent that also has extra_push_msg_type 3 reports "share".
        var source = "other"
        if (!fromSource.isNullOrEmpty()) source = fromSource
        else {
            when {
                TextUtils.equals(intent.action, "sg.cymeza.voicechat.DEEP_LINK_FCM_OPEN") -> source =
                    "fcm"
                TextUtils.equals(intent.action, Intent.ACTION_SEND) -> {
                    source = "share"
                }
                intent.getIntExtra("extra_push_msg_type", 0) > 0 -> {
                    source = "push"
                }
                HttpLinkUtil.isHttpUri(intent.data) -> {
                    source = "applink"
                }
            }
        }
        pack.params["deep_link_ext_techReportSource"] = source

        val uri = pack.getDataUri()

        // Logged in here means LoginStateManager does not mark the user as a visitor.
        val isAlreadyLogin = !LoginStateManager.getInstance().isVisitor
        pack.params["deep_link_ext_isAlreadyLogin"] = isAlreadyLogin

        // deepLink
        DeepLinkUtil.parseUriParams(pack.getExtParameters(), uri)
        pack.setHost(DeepLinkUtil.getHostFromDeepLinkUri(uri))

        val msgType = pack.getMsgType()
        // These casts read back values written above. The fallbacks apply only if a key were
        // missing or held another type.
        val txtType = (pack.params["KEY_DEEP_LINK_DATA_TXTTYPE"] as? Long) ?: 0L
        val pushType = (pack.params["KEY_DEEP_LINK_DATA_PUSHTYPE"] as? Int) ?: 0
        val showType = (pack.params["KEY_DEEP_LINK_DATA_SHOWTYPE"] as? Int) ?: 0
        val specialFollowReport =
            pack.params["KEY_DEEP_LINK_DATA_SPECIALFOLLOW"] as? String

        val mIsResend = (pack.params["KEY_DEEP_LINK_DATA_IS_RESEND"] as? Boolean) ?: false

        // The lookup repeats on each call while the registry returns null, and check shares the
        // same cached instance.
        if (instance == null) {
            instance = ServiceRegistry2.getService(NotificationCallback::class.java)
        }
        // A registered callback gets the push fields and the uri string, or an empty string when
        // there is no uri.
        instance?.onPushDeepLink(
            toUid,
            (pack.params["KEY_DEEP_LINK_DATA_SEQID"] as? Long) ?: 0L,
            msgType,
            txtType,
            pushType,
            uri?.toString() ?: "",
            showType,
            specialFollowReport,
            mIsResend
        )

        // The start stat is sent before the activity test, so a failed prepare reports both start
        // and failure.
        StatReporter4.reportPageStat(
            pack,
            "start",
            ""
        )

        val activity = AppContext2.getCurrentActivity()
        // A null current activity also fails this type check.
        if (activity !is CompatBaseActivity<*>) {
            AppLog.error(TAG, "process: <${pack.resultCode}> Activity is null")
            StatReporter4.reportPageStat(
                pack,
                "failure",
                "activity is null"
            )
            return false
        }
        return true
    }

    // Prefers the appsflyer cached timestamp when the link came from appsflyer
    private fun getStartTimestamp(intent: Intent): Long {
        // Defaults to the current elapsedRealtime. Only an appsflyer source with a positive cached
        // timestamp replaces it, so a cached -1 or 0 keeps the current time.
        var timestamp = SystemClock.elapsedRealtime()
        if (intent.getStringExtra("extra_cached_source") != "appsflyer") {
            AppLog.info(TAG, "getStartTimestamp() source not from appsflyer")
        } else {
            val cachedTimestamp = intent.getLongExtra("extra_cached_timestamp", -1L)
            if (cachedTimestamp > 0L) {
                AppLog.info(TAG, "getStartTimestamp() Intent contains appsflyer timestamp")
                timestamp = cachedTimestamp
            }
        }
        return timestamp
    }

    /**
     * Returns false when a matching pre-handler does not handle the intent, or when a blocked
     * domain matches. Otherwise it returns true.
     */
    override fun check(pack: LinkSession): Boolean {
        val intent = pack.intent

        // deeplink preHandle
        if (instance == null) {
            instance = ServiceRegistry2.getService(NotificationCallback::class.java)
        }
        // When a callback is registered, it sees every intent, including ones that later steps
        // reject.
        instance?.handleIntent(intent)
        val activity = (AppContext2.getCurrentActivity() as? CompatBaseActivity<*>)

        // find returns only the first handler whose canHandle matches. With the single
        // PushIntentHandler listed, at most that one is tried.
        val handler = deepLinkPreHandlers.find {
            it.canHandle(intent)
        }
        if (handler != null) {
            // Without a current CompatBaseActivity the handler is never invoked and the intent
            // counts as unhandled.
            val handled = activity != null && handler.handleIntent(activity, intent)
            if (!handled) {
                if (activity != null) {
                    // Visitors and logged-in users both get MainActivity with CLEAR_TOP and
                    // SINGLE_TOP. Only the logged-in path writes the goHotTab logs.
                    if (LoginStateManager.getInstance().isVisitor) {
                        val heatIntent = Intent(activity, MainActivity::class.java)
                        heatIntent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        activity.startActivity(heatIntent)
                    } else {
                        LogFacade.info("DeepLinkDispatchPageHelper", "goHotTab()")
                        val hotTabIntent = Intent(activity, MainActivity::class.java)
                        hotTabIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        activity.startActivity(hotTabIntent)
                        LogFacade.info("DeepLinkDispatchPageHelper", "goHotTab() success")
                    }
                }
                AppLog.info(TAG, "check: <${pack.resultCode}> check failed, pack intent $intent")
                return false
            }
        }

        // if configured, we'll block onelink and slink
        if (RotyLiveSettings.deepLinkBlockOneLinkEnabled()) {
            val clearUri = intent.data
            val intentUri = intent.data
            // Each entry of ONE_LINK_DOMAINS is tested as a prefix of the raw URI string. The
            // first hit forwards the session through DeepLinkHandler.forwardCopy and fails the
            // check.
            if (intentUri != null) {
                val linkUri = intentUri.toString()
                (0 until DeepLinkUtil.ONE_LINK_DOMAINS.size).forEach {
                    if (linkUri.startsWith(DeepLinkUtil.ONE_LINK_DOMAINS[it])) {
                        AppLog.error(
                            TAG,
                            "check: Hit OneLink or Slink $clearUri, block it and go main page "
                        )
                        DeepLinkHandler.forwardCopy(pack)
                        return false
                    }
                }
            }
        }
        AppLog.info(TAG, "check: <${pack.resultCode}> check passed, pack intent $intent")
        return true
    }
}

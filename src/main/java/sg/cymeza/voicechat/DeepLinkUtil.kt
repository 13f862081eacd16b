/*
 * Keeps one pending deep link in process-wide fields, together with its source, timestamp and
 * status, and opens it as an Intent once a suitable activity is in front. handleAppsFlyerCampaign
 * takes a scheme link from the campaign text, or resolves a short link through a request.
 * handleAppsFlyerDeepLink then caches the link with putDeepLinkToCache, checks the current
 * activity and calls launchDeepLinkCache, which consumes the cache through takeDeepLinkFromCache.
 * Each exit of that path reports a strategy code, and attribution reports carry timings measured
 * from the launch time and from the init times kept here. The other helpers query file paths,
 * parse deep-link URIs and build push extras.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.outLet.OutLetUtil
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlReq

object DeepLinkUtil {
    /**
     * The report methods subtract these init times from the current time; while one is still 0,
     * the reported value is the raw epoch time.
     */
    @Volatile
    var googleRefInitTime: Long = 0
    /**
     * afStatus, cachedDeepLink, cachedSource and cachedTimestamp form the pending-link slot.
     * putDeepLinkToCache fills all four, takeDeepLinkFromCache clears all four, and a newer put
     * overwrites a link that has not been taken yet.
     */
    var afStatus: String? = null
    var cachedDeepLink: String? = null
    var cachedSource: String? = null
    var cachedTimestamp: Long? = null

    @Volatile
    @JvmField
    var appsflyerInitTime: Long = 0

    @Volatile
    var facebookInitTime: Long = 0

    /**
     * canHandleDeepLink looks this up lazily on first use and reuses it afterwards.
     */
    var deepLinkActivityChecker: DeepLinkActivityChecker? = null

    /**
     * Returns the DATA column of the first row for the uri. It returns null when context or uri is
     * null, when the query gives no cursor, or when no row matches, and it closes the cursor after
     * reading.
     */
    fun queryFilePath(context: Context?, uri: Uri?, selection: String?): String? {
        var path: String? = null
        if (context == null || uri == null) return null
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0)
            }
            cursor.close()
        }
        return path
    }

    val ONE_LINK_DOMAINS: Array<String> =
        arrayOf(
            "https://first.links.example",
            "https://second.links.example",
            "https://third.links.example",
            "https://fourth.links.example",
            "https://fifth.links.example",
            "https://sixth.links.example",
        )

    /**
     * Each exit reports a strategy code: 6 for an empty link, 1 for no current activity, 2 for a
     * finishing activity, 3 for an activity that may not open links and 4 for a launch. The link
     * is cached before any activity check, so a blocked link stays pending for a later
     * launchDeepLinkCache call.
     */
    @JvmStatic
    fun handleAppsFlyerDeepLink(campaign: String?, deeplink: String?, deepLinkMap: Map<String, String>?, isRealMatched: Boolean) {
        if (TextUtils.isEmpty(deeplink)) {
            YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction deeplink is null")
            reportOneLinkStrategy("6", null, null, campaign, deepLinkMap)
            return
        }
        ConcatLogger.log("handleAppsFlyerDeepLinkAction deeplink:", deeplink, "AppsFlyerLib")
        val afStatus = deepLinkMap?.get("af_status")
        // The status stored with the link is af_status, or media_source when af_status is empty
        // and a map exists; with a null map it stays null.
        putDeepLinkToCache(deeplink!!, "appsflyer", if (TextUtils.isEmpty(afStatus) && deepLinkMap != null) deepLinkMap["media_source"] else afStatus)
        reportAttributionDeeplink(1, "appsflyer", deeplink)
        val context = AppContext2.appContext
        // This flag is written before the activity checks, so it is set even when the launch is
        // blocked below.
        MMKVFactory.getPrefs("app_status").edit().putBoolean("KEY_APPFLYERS_DEEPLINK_HAS_READ", true).apply()
        if (deeplink.contains("realmatch")) {
            // realMatchDeepLinkHasLoad is raised only when the link contains realmatch and the
            // caller reports a real match.
            if (isRealMatched) {
                SettingsStore.getInstance().realMatchDeepLinkHasLoad = true
            }
        }
        val current = CompatBaseActivity.getCurrent()
        if (current == null) {
            YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction current activity is null")
            reportOneLinkStrategy("1", current, deeplink, campaign, deepLinkMap)
            return
        }
        val checker = ServiceRegistry2.getService(DeepLinkActivityChecker::class.java)
        // A deeplink activity only goes on to the finishing check when no other activity is around
        var shouldBlock = true
        if (checker!!.canHandle(current)) {
            // The setting chooses whether created or visible activities are counted. For example,
            // a deep-link activity in front with a count of 2 gives shouldBlock false, so its
            // finishing state is not checked.
            if (RotyLiveSettings.deepLinkBlockOneLinkEnabled()) {
                shouldBlock = CompatBaseActivity.createdActivityCount <= 0 ||
                    (CompatBaseActivity.createdActivityCount == 1 && canHandleDeepLink(CompatBaseActivity.getCurrent()))
            } else {
                shouldBlock = CompatBaseActivity.visibleActivityCount <= 0 ||
                    (CompatBaseActivity.visibleActivityCount == 1 && canHandleDeepLink(CompatBaseActivity.getCurrent()))
            }
            YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction current activity is deeplink and there is other activity exists block:$shouldBlock")
        }
        if (shouldBlock) {
            val isFinishing = current.isFinishing
            YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction activity isFinishing: $isFinishing")
            if (isFinishing) {
                YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction blocked by unavailable activity $current")
                reportOneLinkStrategy("2", current, deeplink, campaign, deepLinkMap)
                return
            }
        }
        // MainActivity is always allowed; any other activity must be accepted by the checker.
        if (current !is MainActivity && !checker.canHandle(current)) {
            YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction current activity is not allowed $current")
            reportOneLinkStrategy("3", current, deeplink, campaign, deepLinkMap)
            return
        }
        reportOneLinkStrategy("4", current, deeplink, campaign, deepLinkMap)
        YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction Launch deeplink with current activity $current")
        // Passing isFromJump as true sends the launch through DeepLinkLauncher.show3 rather than
        // current.startActivity.
        launchDeepLinkCache(current, true, 6)
    }

    /**
     * A campaign that contains the scheme is used from the scheme onward. Otherwise the text
     * between the first and the last double underscore is taken as a short link and resolved by a
     * request; for campaign x__abc__y the short link is abc.
     */
    @JvmStatic
    fun handleAppsFlyerCampaign(campaign: String?, deepLinkMap: Map<String, String>?, isRealMatched: Boolean) {
        YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction: Use strategy 1")
        var deeplink = ""
        if (campaign == null) {
            YYLog.info("AppsFlyerLib", "handleAppsFlyerDeepLinkAction campaign is null")
            reportOneLinkStrategy("5", null, null, campaign, deepLinkMap)
            return
        }

        val catchiiStartIndex = campaign.indexOf("catchii://")
        // With no double underscore, indexOf gives -1, so strStart is 1 and strEnd is -1, and
        // shortLink is empty. With a single occurrence, as in ab__c, strStart is 4 and strEnd is
        // 2, so shortLink is empty as well.
        val strStart = campaign.indexOf("__") + 2
        val strEnd = campaign.lastIndexOf("__")

        var shortLink: String? = if (strStart >= 0 && strEnd >= 0 && strStart < strEnd) {
            campaign.substring(strStart, strEnd)
        } else {
            ""
        }

        if (catchiiStartIndex >= 0) {
            deeplink = campaign.substring(catchiiStartIndex)
            // The # is percent-encoded so that URI parsing later does not split the rest of the
            // link off as a fragment.
            deeplink = deeplink.replace("#", "%23")
            handleAppsFlyerDeepLink(campaign, deeplink, deepLinkMap, isRealMatched)
        } else {
            if (TextUtils.isEmpty(shortLink)) {
                // An empty link still goes through handleAppsFlyerDeepLink, so strategy 6 is
                // reported for it.
                handleAppsFlyerDeepLink(campaign, "", deepLinkMap, isRealMatched)
                return
            }
            val invoker = ParamInvoker(campaign, deepLinkMap, isRealMatched)
            val emp = PCS_GetLongUrlReq()
            emp.shortUrl = shortLink
            YYLog.info("AppsFlyerLinkUtil", "getDeeplinkFromShortLink shortLink=$shortLink")
            // requestWithUICallback returning false means the request was not sent; the invoker
            // then gets an empty string at once instead of a response.
            if (!OutLetUtil.requestWithUICallback(emp, DeepLinkSendResult(invoker))) {
                invoker("")
                return
            }
        }
    }

    fun addAppScheme(deeplink: String?): String {
        return StringConcat2.concat("catchii://", deeplink)
    }

    /**
     * The URL is percent-decoded first, so an encoded scheme such as catchii%3A%2F%2F also counts
     * as a deep link.
     */
    @JvmStatic
    fun isDeepLink(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val realURL = Uri.decode(url)
        if (realURL.startsWith("catchii://")) {
            return true
        }
        return realURL.startsWith("catchii://")
    }

    /**
     * Consumes the pending link and opens it with ACTION_VIEW, returning true only when a
     * non-empty link was taken. A direct behavior.startActivity is used only when isFromJump is
     * false and the jump setting is off, and behavior must be non-null in that case; all other
     * cases go through DeepLinkLauncher.show3.
     */
    @JvmStatic
    fun launchDeepLinkCache(behavior: CompatBaseActivity<*>?, isFromJump: Boolean, from: Int): Boolean {
        LogHelper4.logIntWithTag(StringBuilder("launchDeepLinkCache: ").append(behavior).append(" jumpLaunch").append(isFromJump).append(" from"), from, "DeepLinkUtil")

        // Timestamp, status and source are copied before takeDeepLinkFromCache clears them,
        // because reading the fields afterwards would give null.
        val cachedTimestamp = DeepLinkUtil.cachedTimestamp
        val afStatus = this.afStatus
        val cachedSource = this.cachedSource
        val deeplink = DeepLinkUtil.takeDeepLinkFromCache() ?: ""
        if (!TextUtils.isEmpty(deeplink)) {
            YYLog.info("DeepLinkUtil", "launchDeepLinkCache: $deeplink")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
            // The three extras are attached only when both a timestamp and a non-empty source were
            // cached.
            if (cachedTimestamp != null && !TextUtils.isEmpty(cachedSource)) {
                intent.putExtra("extra_cached_timestamp", cachedTimestamp)
                intent.putExtra("extra_cached_source", cachedSource)
                intent.putExtra("extra_af_status", afStatus)
            }
            if (!isFromJump && !RotyLiveSettings.enableDeepLinkJumpOpt()) {
                behavior!!.startActivity(intent)
            } else {
                DeepLinkLauncher.show3(intent, null, null)
            }
            // Action 2 is reported only for links cached with a source, while
            // handleAppsFlyerDeepLink reports action 1 when it caches a link.
            if (!TextUtils.isEmpty(cachedSource)) {
                reportAttributionDeeplink(2, "main_page", deeplink)
            }
            val params = hashMapOf("link_url" to deeplink)
            AnalyticsHost.reportEventDefer("010108001", params)
            return true
        } else {
            LogFacade.info("DeepLinkUtil", "launchDeepLinkCache: No link cache to go")
            return false
        }
    }

    @JvmStatic
    fun canHandleDeepLink(currentActivity: Context?): Boolean {
        if (DeepLinkUtil.deepLinkActivityChecker == null) {
            DeepLinkUtil.deepLinkActivityChecker = ServiceRegistry2.getService(DeepLinkActivityChecker::class.java)
        }
        return DeepLinkUtil.deepLinkActivityChecker!!.canHandle(currentActivity)
    }

    @JvmStatic
    fun putDeepLinkToCache(link: String?, from: String?, params: String?) {
        if (TextUtils.isEmpty(link) || link!!.startsWith("catchii://")) {
            DeepLinkUtil.cachedDeepLink = link
        } else {
            DeepLinkUtil.cachedDeepLink = "catchii://$link"
        }
        DeepLinkUtil.cachedSource = from
        DeepLinkUtil.cachedTimestamp = SystemClock.elapsedRealtime()
        DeepLinkUtil.afStatus = params
        LogUtil.appendAndLog(StringConcat.concat("putDeepLinkToCache ", link, "  c:").append(DeepLinkUtil.cachedDeepLink).append(", from: "), DeepLinkUtil.cachedSource, DeepLinkUtil.TAG)
    }

    /**
     * Returns the pending link and clears the whole slot, so a second call returns null until
     * putDeepLinkToCache runs again.
     */
    @JvmStatic
    fun takeDeepLinkFromCache(): String? {
        val deepLink = DeepLinkUtil.cachedDeepLink
        DeepLinkUtil.cachedDeepLink = null
        DeepLinkUtil.cachedSource = null
        DeepLinkUtil.cachedTimestamp = null
        DeepLinkUtil.afStatus = null
        LogHelper4.logWithTag("getOutDeepLinkInCache ", deepLink, DeepLinkUtil.TAG)
        return deepLink
    }

    /**
     * Reports action 3 with the milliseconds since launch. For facebook, appsflyer and GoogleRef
     * sources it adds the milliseconds since that source's init time, and GoogleS2S gets the
     * current time itself.
     */
    @JvmStatic
    fun reportAttributionReceived(from: String, attribution: String) {
        val map: MutableMap<String, String> = HashMap()
        map["action"] = 3.toString()
        map["from"] = from
        map["attribution"] = attribution
        map["from_start"] = (System.currentTimeMillis() - LaunchTimings.startTime).toString()
        if (TextUtils.equals("facebook", from)) {
            map["from_fb_init"] = (System.currentTimeMillis() - facebookInitTime).toString()
        }
        if (TextUtils.equals(FROM_APPSFLYERS, from)) {
            map["from_appsfly_init"] = (System.currentTimeMillis() - appsflyerInitTime).toString()
        }
        if (TextUtils.equals("GoogleS2S", from)) {
            map["from_s2s_init"] = System.currentTimeMillis().toString()
        }
        if (TextUtils.equals("GoogleRef", from)) {
            map["from_googleRef_init"] = (System.currentTimeMillis() - googleRefInitTime).toString()
        }

        LogFacade.verbose(DeepLinkUtil.TAG, "reportAttributionReceived $from, $map")
        Reporter.report("attribution_deeplink_conver", "23", map)
    }

    /**
     * Uses the same timing fields as reportAttributionReceived, but with the caller's action code
     * and the link in place of the attribution text.
     */
    @JvmStatic
    fun reportAttributionDeeplink(action: Int, from: String, deeplink: String) {
        val map: MutableMap<String, String> = HashMap()
        map["action"] = action.toString()
        map["from"] = from
        map["link"] = deeplink
        map["from_start"] = (System.currentTimeMillis() - LaunchTimings.startTime).toString()
        if (TextUtils.equals("facebook", from)) {
            map["from_fb_init"] = (System.currentTimeMillis() - facebookInitTime).toString()
        }
        if (TextUtils.equals(FROM_APPSFLYERS, from)) {
            map["from_appsfly_init"] = (System.currentTimeMillis() - appsflyerInitTime).toString()
        }
        if (TextUtils.equals("GoogleS2S", from)) {
            map["from_s2s_init"] = System.currentTimeMillis().toString()
        }
        if (TextUtils.equals("GoogleRef", from)) {
            map["from_googleRef_init"] = (System.currentTimeMillis() - googleRefInitTime).toString()
        }

        LogFacade.verbose(DeepLinkUtil.TAG, "reportAttributionDeeplink $from, action: $action, $map")
        Reporter.report("attribution_deeplink_conver", "23", map)
    }

    /**
     * The activity is reported by its simple class name, or as an empty string when it is absent;
     * finishing is reported as unknown when no activity is given.
     */
    fun reportOneLinkStrategy(strategy: String?, current: CompatBaseActivity<*>?, deeplink: String?, campaign: String?, params: Map<*, *>?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["strategy"] = 1
        map["activity"] = if (current != null) current.javaClass.simpleName else ""
        map["finishing"] = if (current != null) current.isFinishing else "unknown"
        map["deeplink"] = deeplink
        map["campaign"] = campaign
        map["conversion"] = params
        Reporter.reportStrategy("one_link_strategy", strategy, map)
    }

    fun getHostFromDeepLinkUri(uri: Uri?): String {
        if (uri != null && "catchii" == uri.scheme) {
            val authority = uri.host
            if (authority != null) {
                return authority
            }
        }
        return ""
    }

    /**
     * Copies push metadata and payload fields into a new Bundle. The stats bundle is explicitly
     * stored as null, and extra_from_push is always true.
     */
    fun buildPushForwardBundle(isAppOpen: Boolean, fromSystem: Int, msgType: Int, cmd: Int, payload: PushReservedPayload): Bundle {
        YYLog.info("DeepLinkUtil", "getForwardIntent=$payload")
        val bundle = Bundle()
        bundle.putInt("extra_push_type", fromSystem)
        bundle.putInt("extra_push_msg_type", msgType)
        bundle.putLong("extra_push_txt_type", payload.txtType)
        bundle.putLong("extra_push_msg_seq", payload.seqId)
        val toUid = payload.toUid
        // A toUid of 0 falls back to UserInfoHelper.SafeUserInfo.getUidOrZero().
        bundle.putInt("extra_push_to_uid", if (toUid == 0) UserInfoHelper.SafeUserInfo.getUidOrZero() else toUid)
        bundle.putInt("extra_push_cmd", cmd)
        bundle.putBundle("extra_push_stats_bundle", null)
        bundle.putBoolean("extra_push_app_in", isAppOpen)
        bundle.putBoolean("extra_from_push", true)
        bundle.putString("extra_deeplink_from", "2")
        bundle.putInt("extra_from_show_type", payload.showType)
        bundle.putString("extra_is_special_follow", payload.isSpecialFollow)
        bundle.putString("extra_poster_nickname", payload.posterNickName)
        bundle.putInt("extra_poster_uid", payload.posterUid)
        return bundle
    }

    /**
     * Adds the query pairs of a catchii URI to map and overwrites keys already there. Values stay
     * percent-encoded because the encoded scheme-specific part is split. Nothing is added for
     * other schemes, for an empty part or for a part ending in ?.
     */
    fun parseUriParams(map: MutableMap<String, String>?, uri: Uri?) {
        if (map == null) return
        if (uri == null) return
        if ("catchii" == uri.scheme) {
            val schemeSpecificPart = uri.encodedSchemeSpecificPart
            if (schemeSpecificPart != null && schemeSpecificPart.isNotEmpty() &&
                !schemeSpecificPart.endsWith("?")
            ) {
                // Without a ?, indexOf gives -1, so the whole scheme-specific part is split as the
                // query.
                val queryString = schemeSpecificPart.substring(schemeSpecificPart.indexOf("?") + 1)
                val params: List<String> =
                    queryString.split("&".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                        .toList()
                for (param in params) {
                    val keyValue: List<String> =
                        param.split("=".toRegex(), limit = 2)
                    if (keyValue.size == 2) {
                        map[keyValue[0]] = keyValue[1]
                        LogFacade.warn("DeepLinkActivity", " param[0]=" + keyValue[0] + " param[1]=" + keyValue[1])
                    }
                }
            }
        }
    }

    /**
     * Checks campaign, c, af_dp and af_adset in that order for a value containing the scheme, then
     * checks campaign and af_adset for a value that SeparatorChecker accepts. When nothing matches
     * it still returns the last value read, so {campaign=summer} returns summer; an empty or null
     * map returns the empty string.
     */
    @JvmStatic
    fun getCampaignDeepLink(deepLinkMap: Map<String, String>?): String? {
        var deeplinkSource: String? = ""
        var hasFound = false
        if (deepLinkMap != null && !deepLinkMap.isEmpty()) {
            if (deepLinkMap.containsKey("campaign")) {
                deeplinkSource = deepLinkMap["campaign"]
                if (deeplinkSource != null && deeplinkSource.contains("catchii://")) {
                    hasFound = true
                }
            }
            if (!hasFound && deepLinkMap.containsKey("c")) {
                deeplinkSource = deepLinkMap["c"]
                if (deeplinkSource != null && deeplinkSource.contains("catchii://")) {
                    hasFound = true
                }
            }
            if (!hasFound && deepLinkMap.containsKey("af_dp")) {
                deeplinkSource = deepLinkMap["af_dp"]
                if (deeplinkSource != null && deeplinkSource.contains("catchii://")) {
                    hasFound = true
                }
            }
            if (!hasFound && deepLinkMap.containsKey("af_adset")) {
                deeplinkSource = deepLinkMap["af_adset"]
                if (deeplinkSource != null && deeplinkSource.contains("catchii://")) {
                    hasFound = true
                }
            }
            if (!hasFound && deepLinkMap.containsKey("campaign")) {
                deeplinkSource = deepLinkMap["campaign"]
                if (deeplinkSource != null && SeparatorChecker.hasSeparator(deeplinkSource)) {
                    hasFound = true
                }
            }
            if (!hasFound && deepLinkMap.containsKey("af_adset")) {
                deeplinkSource = deepLinkMap["af_adset"]
                if (deeplinkSource != null && SeparatorChecker.hasSeparator(deeplinkSource)) {
                    hasFound = true
                }
            }
            LogFacade.info("AppsFlyerLib", "onInstallConversionDataLoaded campaign:$deeplinkSource, hasFound: $hasFound")
        }
        return deeplinkSource
    }

    private const val TAG = "DeepLinkUtil"
    private const val FROM_APPSFLYERS = "appsflyer"
}

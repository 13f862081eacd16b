/*
 * Gathers static helpers that a web-view layer uses to answer JS bridge calls, rewrite URLs before
 * loading, vet intent URIs, and build host whitelists and host replacement tables. URL rewriting
 * in replaceUrlHost runs in two stages. First comes a gray swap of whole base URLs from
 * h5GrayReplaceMap, which is loaded lazily from SettingsStore or pushed through
 * updateH5GrayReplaceMap. Then query values are rewritten through WebAgent.settings, whose
 * replacement table applyHostReplaceConfig fills from buildHostReplaceMap, typically fed by
 * getHostReplaceJson. Most parse failures are caught and logged, after which the method returns a
 * fallback instead of throwing; parseIntentUri alone declares URISyntaxException.
 */
package sg.cymeza.voicechat

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.yy.iheima.util.EnvUtil
import java.net.URISyntaxException
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.web.WebViewUtils

object WebUtils {

    /**
     * Maps a base original URL (no query, no trailing slash) to a base replacement URL; filled by
     * updateH5GrayReplaceMap and scanned by replaceUrlHost.
     */
    @JvmField
    val h5GrayReplaceMap = ConcurrentHashMap<String, String>()

    /**
     * Becomes true once the stored gray data has been tried, even when it was empty or malformed,
     * so while it stays true replaceUrlHost skips SettingsStore; updateH5GrayReplaceMap also sets
     * it.
     */
    @JvmField
    var h5GrayLoaded = false

    @JvmStatic
    fun replyError(responder: JsBridgeResponder, code: Int, errorMessage: String) {
        // Exceptions thrown by the responder are swallowed, so a failing reply does not propagate
        // to the caller.
        runCatching {
            responder.onFailure(BridgeResult(code, errorMessage, 4))
        }
    }

    /**
     * Hands a linkd push of [serviceName] to the web pages on the "web_linkd_push" event, as
     * {"service": serviceName, "data": json}.
     */
    @JvmStatic
    fun sendSessionEvent(serviceName: String, json: String) {
        val event = JSONObject()
        event.put("service", serviceName)
        // The json text goes in as a string value rather than a nested object, so it arrives
        // quoted and escaped and receivers must parse data a second time.
        event.put("data", json)
        LiveEventBus.instance.getOrCreateTyped(String::class.java, "web_linkd_push").postValue(event.toString())
    }

    @JvmStatic
    fun replyEmptyJson(listener: JsonResultListener?) {
        // A null listener makes this a no-op, and listener exceptions are swallowed.
        runCatching {
            listener?.onSuccess(JSONObject())
        }
    }

    /**
     * getWhiteList always starts from these hosts before adding stored ones.
     */
    @JvmField
    val defaultWhiteList: ArrayList<String> = ArrayList(
        listOf("site-one.example", "site-two.example", "site-three.example"),
    )

    /**
     * Built on first read of value as the set of every replacement value in the three environment
     * host tables; later changes to those tables are not reflected.
     */
    @JvmField
    val urlReplaceEnabled = lazy {
        (WebViewUtils.bgGrayDomainMap.values + WebViewUtils.bgTestDomainMap.values + WebViewUtils.testDomainMap.values).toSet()
    }

    /**
     * The setting is read once per process on the first value access; replaceUrlHost checks it
     * before its query rewrite stage.
     */
    @JvmField
    val queryReplaceEnabled = lazy {
        RotyLiveSettings.enableQueryReplace()
    }

    @JvmStatic
    fun wrapWithUcRedirect(url: String): String {
        // javascript: URLs are returned untouched before any settings lookup.
        if (url.startsWith("javascript:")) return url
        val configWrapper = WebAgent.settings
        val redirectPrefix = configWrapper.rewriteUrl("https://uc.site-one.example/?u=")
        // An empty rewritten prefix turns the redirect off entirely.
        if (redirectPrefix.isEmpty()) {
            return url
        }

        val config = configWrapper
        // Only URLs that shouldIntercept accepts and whose scheme is not content are returned
        // as-is. A content URL is reported and logged and then falls through, as does any URL that
        // shouldIntercept rejects, and both get the prefix. An intercepted URL with no parsable
        // scheme is returned unchanged.
        if (config.shouldIntercept(url)) {
            val scheme = runCatching {
                Uri.parse(url).scheme
            }.getOrNull() ?: return url
            val isBlockedScheme = scheme.equals("content", ignoreCase = true)
            if (isBlockedScheme) {
                ReportHelper.reportWebViewLoad(
                    0,
                    0L,
                    url,
                    "102",
                    ""
                )
                AppLog.error(
                    "WebUtils",
                    "isBlackScheme url=$url",
                )
            }
            if (!isBlockedScheme) {
                return url
            }
        }

        return redirectPrefix + url
    }

    @JvmStatic
    fun replaceUrlHost(url: String): String {
        var isReplace = false
        var resultUrl = url
        // Stage one, the gray swap, runs only when enableH5Gray is on and url starts with http;
        // otherwise resultUrl stays url for stage two.
        if (!RotyLiveSettings.enableH5Gray()) {
            YYLog.info("WebUtils", "checkReplaceH5GrayUrl no enable")
        } else {
            if (url.startsWith("http")) {
                YYLog.info("WebUtils", "checkReplaceH5GrayUrl url=$url")
                // The stored gray JSON is loaded on the first call only; the flag is set even if
                // loading fails, so bad stored data is not retried for every URL.
                if (!h5GrayLoaded) {
                    val h5GrayJsonString = SettingsStore.webGrayH5Data
                    if (h5GrayJsonString.isNotEmpty()) {
                        try {
                            val h5GrayJson = JSONObject(h5GrayJsonString)
                            WebUtils.updateH5GrayReplaceMap(h5GrayJson)
                        } catch (e: Exception) {
                            YYLog.errorWithThrowable("WebUtils", "checkReplaceH5GrayUrl error", e)
                        }
                    }
                    h5GrayLoaded = true
                }

                if (h5GrayReplaceMap.isNotEmpty()) {
                    var searchString = ""
                    var replaceString = ""
                    // Picks the first entry, in the concurrent map's unspecified iteration order,
                    // whose key occurs anywhere in url; when several keys match, which one wins is
                    // not fixed.
                    for (entry in h5GrayReplaceMap.entries) {
                        searchString = entry.key
                        replaceString = entry.value
                        if (url.contains(searchString)) {
                            isReplace = true
                            break
                        }
                    }

                    if (isReplace) {
                        // String.replace swaps every occurrence of the key: key K with value V
                        // turns K/x?y=1 into V/x?y=1.
                        resultUrl = url.replace(searchString, replaceString)
                        AppLog.info(
                            "WebUtils",
                            "checkReplaceH5GrayUrl replace originalUrl=$url ,resultUrl=$resultUrl",
                        )
                        val replaceHttpUrl = HttpUrl.parse(resultUrl)
                        val isReplaceUrlUnValid = replaceHttpUrl == null
                        // A swap that yields an unparsable URL is dropped, and stage two works on
                        // the original.
                        if (isReplaceUrlUnValid) {
                            AppLog.error(
                                "WebUtils",
                                "checkReplaceH5GrayUrl replace urlUnValid",
                            )
                            resultUrl = url
                        }
                    }
                }
            }
        }

        // Stage two rewrites query parameter values that contain a source host from the
        // replacement table; it runs on the stage-one result whether or not that stage changed
        // anything.
        if (queryReplaceEnabled.value) {
            try {
                val httpUrl = HttpUrl.parse(resultUrl)
                if (httpUrl != null) {
                    val encodedQuery = httpUrl.encodedQuery()
                    if (encodedQuery != null) {
                        val hostReplaceMap =
                            WebAgent.settings.config.replacements
                        // Keeps only entries with a non-empty key that appears somewhere in the
                        // raw query, so a query that mentions no source host skips the work below.
                        val map = hostReplaceMap.filter {
                            it.key.isNotEmpty() && encodedQuery.contains(it.key)
                        }
                        val currentHostReplaceMap = if (map.isEmpty()) null else map
                        if (currentHostReplaceMap != null) {

                            // raw (still encoded) query split into name/value pairs
                            val queryValueIndexes = run {
                                // Values are kept in alternating name and value slots, and a name
                                // without = gets a null value: a=1&b&c=x%2Fy gives [a, 1, b, null,
                                // c, x%2Fy]. Because the loop runs while index <= length, a
                                // trailing & adds an empty name with a null value.
                                val namesAndValues = ArrayList<String?>()
                                var index = 0
                                while (index <= encodedQuery.length) {
                                    var next = encodedQuery.indexOf('&', index)
                                    if (next == -1)
                                        next = encodedQuery.length
                                    val equals = encodedQuery.indexOf('=', index)
                                    if (equals == -1 || equals > next) {
                                        val name = encodedQuery.substring(index, next)
                                        namesAndValues.add(name)
                                        namesAndValues.add(null) // No value for this
                                    } else {
                                        val name = encodedQuery.substring(index, equals)
                                        namesAndValues.add(name)
                                        val value = encodedQuery.substring(equals + 1, next)
                                        namesAndValues.add(value)
                                    }
                                    index = next + 1
                                }
                                namesAndValues
                            }
                            val builder = httpUrl.newBuilder()
                            val replacedQueryParameterName = httpUrl.queryParameterNames()
                            var isReplaces = false
                            // For each name, only the first decoded value that contains a source
                            // host is rewritten, and continue@nameLoop then moves on to the next
                            // name.
                            nameLoop@ for (replacedName in replacedQueryParameterName) {
                                val replacedQueryParameterValues = httpUrl.queryParameterValues(replacedName)
                                for (replacedValue in replacedQueryParameterValues) {
                                    if (currentHostReplaceMap.isEmpty()) {
                                        continue
                                    }

                                    for (entry in currentHostReplaceMap) {
                                        val valueHost = entry.key
                                        if (replacedValue == null || !replacedValue.contains(valueHost)) {
                                            continue
                                        }
                                        // The decoded value is passed to rewriteUrl; isReplaces
                                        // latches true as soon as any value comes back different.
                                        val replaceHost = WebAgent.settings
                                        val replacedQueryParameterValue =
                                            replaceHost.rewriteUrl(
                                                replacedValue
                                            )
                                        if (!isReplaces) {
                                            isReplaces = replacedValue != replacedQueryParameterValue
                                        }
                                        var originValue: String? = null
                                        val builderSize = queryValueIndexes.size
                                        // Finds the first raw value recorded for this name, so it
                                        // can be compared with the decoded value.
                                        for (indexValue in 0 until builderSize step 2) {
                                            if (replacedName == queryValueIndexes[indexValue]) {
                                                originValue = queryValueIndexes[indexValue + 1]
                                                break
                                            }
                                        }
                                        // If decoding changed the value, for example raw x%2Fy
                                        // against decoded x/y, the rewritten value goes through
                                        // the encoding setter; if raw and decoded match, it is set
                                        // as already encoded.
                                        val isNeedEncodeQuery = replacedValue != originValue

                                        if (isNeedEncodeQuery) {
                                            builder.setQueryParameter(replacedName, replacedQueryParameterValue)
                                        } else {
                                            builder.setEncodedQueryParameter(replacedName, replacedQueryParameterValue)
                                        }

                                        AppLog.info(
                                            "WebUtils",
                                            "checkReplaceUrlQueryHost originValue=$originValue ,decodeQueryValue=$replacedValue ,isNeedEncodeQuery=$isNeedEncodeQuery ,replaceUrl=$replacedQueryParameterValue ,isReplace=$isReplaces",
                                        )
                                        continue@nameLoop
                                    }
                                }
                            }
                            // The rebuilt URL is returned only if some value really changed;
                            // otherwise the stage-one result stands.
                            if (isReplaces) {
                                return builder.build().toString()
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure in stage two is logged, and the stage-one result is returned.
                YYLog.errorWithThrowable(
                    "WebUtils",
                    "checkReplaceUrlQueryHost error url=$resultUrl",
                    e,
                )
            }
        }

        return resultUrl
    }

    @JvmStatic
    fun getBaseUrl(url: String): String {
        // Cuts everything from the first ? and then one trailing slash, so a/b/?q=1 becomes a/b; a
        // fragment with no ? before it stays.
        var baseUrl = url
        try {
            val queryIndex = url.indexOf("?")
            if (queryIndex != -1) {
                baseUrl = url.substring(0, queryIndex)
            }

            if (baseUrl.endsWith("/") && baseUrl.length > 0) {
                baseUrl = baseUrl.substring(0, baseUrl.length - 1)
            }

            return baseUrl
        } catch (e: Exception) {
            YYLog.errorWithThrowable(
                "WebUtils",
                "getBaseUrlString error url=$url",
                e,
            )
            return baseUrl
        }
    }

    @JvmStatic
    @Synchronized
    fun updateH5GrayReplaceMap(jsonObject: JSONObject?) {
        // Synchronized so that two updates cannot interleave their clear and fill steps. The old
        // table is dropped and the flag set before any validation, so a null or broken input
        // leaves an empty table that replaceUrlHost will not refill from storage.
        h5GrayLoaded = true
        h5GrayReplaceMap.clear()
        if (jsonObject == null) {
            YYLog.warn(
                "WebUtils",
                "updateH5GrayReplaceMap json null",
            )
            return
        }

        try {
            val dataString = jsonObject.toString()
            // The whole input is persisted first, so replaceUrlHost can rebuild the table from
            // storage whenever h5GrayLoaded starts out false.
            SettingsStore.webGrayH5Data = dataString
            for (key in jsonObject.keys()) {
                // Each outer value must be a JSON object, or a string holding one, that maps
                // original URLs to replacement URLs; optString yields the text either way, and
                // values that do not parse as an object are skipped.
                val tempUrls = jsonObject.optString(key)

                if (tempUrls.isNullOrEmpty()) {
                    YYLog.warn(
                        "WebUtils",
                        "updateH5GrayReplaceMap key=$key value null",
                    )
                    continue
                }

                val tempUrlsJson = try {
                    JSONObject(tempUrls)
                } catch (e: Exception) {
                    YYLog.warn(
                        "WebUtils",
                        "updateH5GrayReplaceMap json error key=$key value=$tempUrls",
                    )
                    continue
                }

                for (originalUrl in tempUrlsJson.keys()) {
                    val baseOriginalUrl = getBaseUrl(originalUrl)
                    val replaceUrl = tempUrlsJson.optString(originalUrl)
                    val replaceUrlString = getBaseUrl(replaceUrl)
                    // Despite their names, both flags are true when parsing fails. A pair is kept
                    // only when both base URLs parse, and a later pair with the same base original
                    // overwrites an earlier one.
                    val baseOriginalUrlValid = HttpUrl.parse(baseOriginalUrl) == null
                    val baseReplaceUrlValid = HttpUrl.parse(replaceUrlString) == null

                    if (baseOriginalUrlValid || baseReplaceUrlValid) {
                        YYLog.warn(
                            "WebUtils",
                            "updateH5GrayReplaceMap value urlUnValid key=$key ,isOriginalUrlUnValid=$baseOriginalUrlValid,originalUrl=$originalUrl ,isReplaceUrlUnValid=$baseReplaceUrlValid,replaceUrl=$replaceUrl",
                        )
                        continue
                    }

                    h5GrayReplaceMap[baseOriginalUrl] = replaceUrlString
                }
            }

            AppLog.info("WebUtils", "updateH5GrayReplaceMap h5GrayReplaceMap=$h5GrayReplaceMap")
        } catch (e: Exception) {
            YYLog.errorWithThrowable("WebUtils", "updateH5GrayReplaceMap error", e)
        }
    }

    @JvmStatic
    fun isHttpOrEmpty(url: String?): Boolean {
        // Null or empty counts as acceptable; otherwise only a prefix check is made, so https and
        // any other string beginning with http passes.
        if (url == null || url.isEmpty()) {
            return true
        }
        return url.startsWith("http")
    }

    @JvmStatic
    fun isRiskIntent(intentStr: String): Boolean {
        // Check one treats the settings blacklist as a JSON array of strings, and the intent is
        // risky if its text contains any non-empty entry. An empty setting skips this check, and a
        // malformed array is logged and skipped, leaving check two to decide.
        val intentBlackList = RotyLiveSettings.getIntentBlackList()
        if (intentBlackList.isNotEmpty()) try {
            val blockList = ArrayList<String>()
            val jsonArray = JSONArray(intentBlackList)
            val length = jsonArray.length()
            for (index in 0 until length) {
                val value = jsonArray.optString(index)
                if (value != null && !value.isEmpty()) {
                    blockList.add(value)
                }
            }

            for (block in blockList) {
                if (intentStr.contains(block)) {
                    return true
                }
            }
        } catch (exception: Exception) {
            YYLog.errorWithThrowable("WebUtils", "interceptRiskIntent blackList error intentStr=$intentStr", exception)
        }
        try {
            // reject intents that resolve to this app's own activities
            val intent = parseIntentUri(intentStr)
            val activities = AppInfo2.packageManager().queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY,
            )
            for (resolveInfo in activities) {
                if (resolveInfo.activityInfo.packageName == AppInfo2.packageName()) {
                    return true
                }
            }
            return false
        } catch (exception: Exception) {
            YYLog.errorWithThrowable("WebUtils", "interceptRiskIntent error intentStr=$intentStr", exception)
            // A URI that cannot be parsed or resolved counts as risky, unlike the blacklist check,
            // where a failure lets the intent through to check two.
            return true
        }
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun parseIntentUri(intentStr: String): Intent {
        // URI_INTENT_SCHEME parses intent: URIs. The component and selector are then cleared, so
        // resolution follows only the intent's own action, data and categories, and any clip data
        // is replaced by an empty plain-text clip.
        val intent = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME)
        intent.component = null
        intent.selector = null
        intent.clipData = ClipData.newPlainText(null, null)
        return intent
    }

    @JvmField
    @Volatile
    var inited = false

    @JvmStatic
    fun getWhiteList(): ArrayList<String> {
        // The result is the defaults followed by the stored hosts; the stored text is decoded with
        // WebDataCodec before JSON parsing.
        val whiteList = ListUtils.copyList(defaultWhiteList)

        val context = AppContext2.context
        val storedWhiteList = MMKVFactory.getPrefs(
            "setting_pref",
        )
            .getString("key_web_view_white_list", "")
        val webWhiteList = WebDataCodec.decode(storedWhiteList)
        YYLog.info(
            "df-web",
            "webWhiteList  is $webWhiteList",
        )

        if (webWhiteList.isNullOrEmpty()) {
            return whiteList
        }

        try {
            // A malformed array throws before any host is added, so the result is then just the
            // defaults; blank entries are skipped and duplicates are kept.
            val jsonArray = JSONArray(webWhiteList)
            val length = jsonArray.length()
            for (index in 0 until length) {
                val host = jsonArray.optString(index)
                if (host == null || host.isEmpty()) {
                    continue
                }
                whiteList.add(host)
            }
        } catch (jsonException: JSONException) {
            YYLog.errorWithThrowable(
                "WebUtils",
                "loadWhiteList error whiteJsonArray=$webWhiteList",
                jsonException,
            )
            return whiteList
        }
        return whiteList
    }

    @JvmStatic
    fun getHostReplaceJson(): String? {
        val context = AppContext2.context
        val sp = MMKVFactory.getPrefs("m_svc_hosts")
        val hostJson = sp.getString(
            "map",
            null,
        )

        var hostReplaceConfig: String? = WebDataCodec.decode(
            hostJson,
        )
        // The fallback to SettingsStore.firbaseHostReplaceConfig applies only in the release
        // environment; elsewhere an absent value is returned as it is, possibly null.
        if (TextUtils.isEmpty(hostReplaceConfig) && EnvUtil.isReleaseEnv()) {
            hostReplaceConfig = SettingsStore.firbaseHostReplaceConfig
            LogHelper3.log(
                "linkd hostReplace config not exist and try firebase config when init: ",
                hostReplaceConfig,
                "WebUtils",
            )
        }
        return hostReplaceConfig
    }

    @JvmStatic
    fun buildHostReplaceMap(hostJson: String?): HashMap<String, String> {
        val replaceMap = HashMap<String, String>()

        // local host replacement table of the current environment, if any
        val getReplaceHostJsonFromJs = if (EnvUtil.currentEnv.envKey == 2) {
            // envKey 2 is tested before the test and dev checks, so it takes this table even if
            // those checks would also hold.
            WebViewUtils.bgGrayDomainMap
        } else if (EnvUtil.isTestEnv()) {
            WebViewUtils.bgTestDomainMap
        } else if (EnvUtil.isDevEnv()) {
            WebViewUtils.testDomainMap
        } else {
            null
        }
        if (getReplaceHostJsonFromJs != null) {
            YYLog.info(
                "WebViewUtils",
                "WebViewUtils getLocalHostReplaceJson = $getReplaceHostJsonFromJs",
            )
        }

        if (getReplaceHostJsonFromJs != null) {
            // Environment entries go in first, so hostJson entries with the same source host
            // override them.
            replaceMap.putAll(getReplaceHostJsonFromJs)
        }

        if (hostJson != null && !hostJson.isEmpty()) {
            try {
                val jsonObject = JSONObject(hostJson)
                for (key in jsonObject.keys()) {
                    val value = jsonObject.optString(key)
                    replaceMap.put(key, value)
                }
            } catch (jsonException: JSONException) {
                // For malformed hostJson the parser throws before any put, so the map keeps only
                // the environment entries.
                YYLog.errorWithThrowable(
                    "WebUtils",
                    "mergeHostReplaceConfig error hostJson=$hostJson",
                    jsonException,
                )
            }
        }

        return replaceMap
    }

    @JvmStatic
    fun applyHostReplaceConfig(hostJson: String?) {
        val replaceMap = buildHostReplaceMap(hostJson)
        // An empty merged map leaves the current replacements untouched rather than clearing them.
        if (replaceMap.isEmpty()) {
            return
        }

        val configWrapper = WebAgent.settings
        val currentConfig = configWrapper.config
        // The table is replaced wholesale; replaceUrlHost filters this same map in its query
        // rewrite stage.
        currentConfig.replacements.clear()
        currentConfig.replacements.putAll(replaceMap)
        // The source and the target host of each pair are both whitelisted, and empty ones are
        // skipped.
        for (replaceEntry in replaceMap.entries) {
            val fromHost = replaceEntry.key
            val toHost = replaceEntry.value
            if (fromHost != null && !fromHost.isEmpty()) {
                WebAgent.settings.addToWhitelist(
                    arrayOf(fromHost),
                    false,
                )
            }
            if (toHost != null && !toHost.isEmpty()) {
                WebAgent.settings.addToWhitelist(
                    arrayOf(toHost),
                    false,
                )
            }
        }
    }
}

/*
 * Gathers static helpers for networking and routing: list and hash utilities, quiet closing, the
 * network country code, conversion of linkd server info into addresses, intent routing through an
 * optional jumper class, and JSON parsing of websocket address and config URL settings. The
 * parsers share one pattern: blank input gives null, fields read with opt calls fall back to empty
 * strings or 0, and JSON errors are logged through TitanLogger and turned into a null or empty
 * result. The warning and verbose helpers send output to YYLog when the registered callback has a
 * sink, and otherwise to android.util.Log depending on the debug flag.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import java.io.Closeable
import java.io.IOException
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo
import sg.cymeza.voicechat.titan.antiban.WebsocketAddr

object RemoteConfigUtil : FromLogger {
    /**
     * Read only by logInfo; routing messages are dropped unless this is true.
     */
    @JvmField
    var logEnabled = false

    @JvmStatic
    fun <T> MutableList<T>.replaceIf(predicate: (T) -> Boolean, replace: (T) -> T) {
        // Elements are replaced in place by index, so the size never changes; for example, [1, 2,
        // 3] with an even-number predicate and x * 10 gives [1, 20, 3].
        forEachIndexed { index, t ->
            if (predicate(t)) {
                set(index, replace(t))
            }
        }
    }

    @JvmStatic
    fun sumHashCodes(set: Set<*>): Int {
        // The sum wraps on Int overflow and counts null as 0, so the result does not depend on
        // iteration order, and an empty set gives 0.
        var r = 0
        set.forEach { r += (it?.hashCode() ?: 0) }
        return r
    }

    // Murmur3-style 32-bit mixing step
    @JvmStatic
    fun mixHash(hash: Int): Int {
        // Each product is computed as a Long and cut back to Int, which keeps the low 32 bits, the
        // same as a wrapping Int multiply.
        return ((hash * 0xcc9e2d51L).toInt().rotateLeft(15) * 0x1b873593L).toInt()
    }

    override fun logFrom(fromForLog: String) {
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // A null argument is ignored; only IOException from close is swallowed, and other
        // exceptions still propagate.
        closeable ?: return
        try {
            closeable.close()
        } catch (e: IOException) {
        }
    }



    @JvmStatic
    fun getNetworkCountryIso(context: Context): String {
        // Returns an empty string when there is no TelephonyManager, when phoneType is 4, or when
        // reading networkCountryIso throws.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (tm == null || tm.phoneType == 4) {
            return ""
        }
        return try {
            tm.networkCountryIso
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun toLinkdAddrList(linkdInfos: List<CImLinkdInfo>): ArrayList<ServerAddress> {
        // Entries with an empty IP or a null port vector are skipped; each remaining entry becomes
        // one ServerAddress built with -2L and true.
        val serverAddrs = ArrayList<ServerAddress>(linkdInfos.size)
        linkdInfos.forEach {
            if (!TextUtils.isEmpty(it.m_strIp)) {
                it.m_vecPort?.apply {
                    val ports = ShortArray(size)
                    for (i in 0 until it.m_vecPort.size) {
                        // Each port is cut to 16 bits and later masked with 0xffff, so it reads as
                        // unsigned; 65535 becomes short -1 and then 65535 again, while 70000 ends
                        // as 4464.
                        ports[i] = it.m_vecPort[i].toShort()
                    }
                    val addr = ServerAddress(-2L, it.m_strIp, true)
                    addr.ports = IntArray(ports.size)

                    for (i in ports.indices) {
                        addr.ports[i] = ports[i].toInt() and 0xffff

                    }
                    serverAddrs.add(addr)
                }
            }
        }
        return serverAddrs
    }

    @JvmStatic
    fun logInfo(s: String) {
        if (logEnabled) {
            Log.i("SimpleRouterI", s)
        }
    }

    @JvmStatic
    fun jumpWithInterceptor(context: Any, intent: Intent, routerClazz: Class<*>) {
        val interceptor = try {
            // Uses the no-argument constructor; an access or instantiation failure leaves
            // interceptor null, and the intent is then started normally.
            val instance = routerClazz.newInstance()

            if (context is Fragment) {
                context.activity
            }

            instance
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InstantiationException) {
            null
        }

        // An IRouterJumper takes over completely: jump() runs and the intent is not started here.
        if (interceptor is IRouterJumper) {
            interceptor.jump()
            logInfo("InterceptorHook, IRouterJumper: $routerClazz")
        } else {
            logInfo("InterceptorHook, common router jump: $routerClazz")
            // 没有干涉，按照原逻辑继续
            when (context) {
                is Activity -> {
                    // Activity is tested before Context because an Activity is also a Context; a
                    // Fragment gets its own branch because it is not a Context.
                    context.startActivityForResult(intent, -1)
                }
                is Fragment -> {
                    context.startActivityForResult(intent, -1)
                }
                is Context -> {
                    // Any other Context starts the intent directly; a context of none of these
                    // types starts nothing.
                    context.startActivity(intent)
                }
            }
        }
    }

    @JvmStatic
    fun parseWebsocketAddrInfoConfig(content: String?): WebsocketAddrConfig? {
        val logger = TitanLogger.Holder.INSTANCE
        val tag = "RemoteConfigParser"
        // Null or empty content returns null before any parsing.
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return try {
            val json = JSONObject(content)
            var wssLbs: ArrayList<WebsocketAddr>? = null
            var wssv2Lbs: ArrayList<WssV2Group>? = null
            // Each section is parsed in one format only, wssv2 when its object has that key and
            // plain wss otherwise, so one list of each pair stays null.
            if (json.optJSONObject("lbs")?.has("wssv2") == true){
                wssv2Lbs = parseWssV2Addrs(json, true)
            }else{
                wssLbs = parseWssAddrs(json, true)
            }
            logger.debug(tag, "parseWebsocketAddrInfoConfig lbs wss:$wssLbs, wssv2:$wssv2Lbs")

            var wssLinkd: ArrayList<WebsocketAddr>? = null
            var wssv2Linkd: ArrayList<WssV2Group>? = null
            // linkd picks its format on its own, so lbs and linkd may use different formats.
            if (json.optJSONObject("linkd")?.has("wssv2") == true){
                wssv2Linkd = parseWssV2Addrs(json, false)
            }else{
                wssLinkd = parseWssAddrs(json, false)
            }
            logger.debug(tag, "parseWebsocketAddrInfoConfig linkd wss:$wssLinkd, wssv2:$wssv2Linkd")
            // The two plain lists come first, then the two wssv2 lists.
            return WebsocketAddrConfig(wssLbs, wssLinkd, wssv2Lbs, wssv2Linkd)
        } catch (e: JSONException) {
            // Only a JSONException is caught; the whole config then becomes null.
            logger.info(tag, "parseWebsocketAddrInfoConfig $content, exception:${e}")
            null
        }
    }

    @JvmStatic
    fun parseWssAddrs(o: JSONObject, lbs: Boolean): ArrayList<WebsocketAddr>? {
        // A missing section or wss array gives null rather than an empty list, while an array
        // whose entries all lack a url gives an empty list.
        val addrArray = o.optJSONObject(if (lbs) "lbs" else "linkd")?.optJSONArray("wss")
        return addrArray?.run {
            val addrList = ArrayList<WebsocketAddr>()
            for (index in 0 until length()){
                // Array entries that are not objects are skipped.
                val wsAddrObj = optJSONObject(index)
                if (wsAddrObj != null){
                    val url = wsAddrObj.optString("url", "")
                    val frontingDomain = wsAddrObj.optString("frontingDomain", "")
                    val tlsSpecName = wsAddrObj.optString("tlsSpecName", "")
                    val isExternalClient = wsAddrObj.optInt("externalClient", 0)
                    val dfMode = wsAddrObj.optInt("dfMode", 0)
                    // Entries without a url are dropped; the other fields default to empty strings
                    // and 0.
                    if (!TextUtils.isEmpty(url)) {
                        addrList.add(WebsocketAddr(url, frontingDomain, tlsSpecName, isExternalClient, dfMode))
                    }
                }
            }
            return@run addrList
        }
    }

    @JvmStatic
    fun parseWssV2Addrs(o: JSONObject, lbs: Boolean): ArrayList<WssV2Group>? {
        // Each object in wssv2 becomes one WssV2Group, even when its configs array is missing or
        // has no usable url, so a group may hold an empty address list.
        val addrArray = o.optJSONObject(if (lbs) "lbs" else "linkd")?.optJSONArray("wssv2")
        return addrArray?.run {
            val wssGroupArray = ArrayList<WssV2Group>()
            for (index in 0 until length()){
                val wsAddrObj = optJSONObject(index)
                if (wsAddrObj != null){
                    val addrList = ArrayList<WebsocketAddr>()
                    val group = wsAddrObj.optString("networkOperator", "")
                    val enable = wsAddrObj.optInt("switch", 0)
                    // This inner addrArray shadows the outer one, so inside the following run
                    // block length() counts the configs entries.
                    val addrArray = wsAddrObj.optJSONArray("configs")
                    addrArray?.run {
                        for (addrIndex in 0 until length()){
                            val addr = addrArray.optJSONObject(addrIndex)
                            if (addr != null){
                                val url = addr.optString("url", "")
                                val frontingDomain = addr.optString("frontingDomain", "")
                                val tlsSpecName = addr.optString("tlsSpecName", "")
                                val isExternalClient = addr.optInt("externalClient", 0)
                                val dfMode = addr.optInt("dfMode", 0)
                                if (!TextUtils.isEmpty(url)) {
                                    addrList.add(WebsocketAddr(url, frontingDomain, tlsSpecName, isExternalClient, dfMode))
                                }
                            }
                        }
                    }
                    val wssGroup = WssV2Group()
                    wssGroup.addrs = addrList
                    wssGroup.networkOperator = group
                    // The switch value is stored as is and defaults to 0 when absent.
                    wssGroup.enable = enable
                    wssGroupArray.add(wssGroup)
                }
            }
            return@run wssGroupArray
        }
    }

    @JvmStatic
    fun parseDynamicConfigUrl(content: String?): AntibanConfigAddrInfo? {
        val logger = TitanLogger.Holder.INSTANCE
        val tag = "RemoteConfigParser"
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return try {
            // The content is parsed here only to test for config_url_v2, and parsed again inside
            // the chosen helper.
            if (JSONObject(content).has("config_url_v2")){
                val wssv2Url = parseDynamicConfigUrlV2(content)
                logger.debug(tag, "parseDynamicConfigUrlFromJSON wssv2 $wssv2Url")
                // This can be null even though the key exists, when config_url_v2 is not a JSON
                // object.
                wssv2Url
            }else{
                val wssUrl = parseDynamicConfigUrlV1(content)
                logger.debug(tag, "parseDynamicConfigUrlFromJSON wss $wssUrl")
                wssUrl
            }
        } catch (e: JSONException) {
            // Only a failure of the parse above reaches this catch, since both helpers catch their
            // own JSON errors.
            logger.info(tag, "parseDynamicConfigUrlFromJSON $content, exception:${e}")
            null
        }
    }

    @JvmStatic
    fun parseDynamicConfigUrlV1(content: String?) : AntibanConfigAddrInfo?{
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return try {
            // A missing config_url gives an empty url and a null fronting domain.
            AntibanConfigAddrInfo(JSONObject(content).optString("config_url", ""), null)
        } catch (e: JSONException) {
            TitanLogger.Holder.INSTANCE.info(
                "RemoteConfigParser",
                "parseDynamicConfigUrlV1FromJSON $content, exception:${e}"
            )
            // On a parse error V1 returns an object with both fields null rather than null itself,
            // unlike V2.
            AntibanConfigAddrInfo(null, null)
        }
    }

    @JvmStatic
    fun parseDynamicConfigUrlV2(content: String?) : AntibanConfigAddrInfo?{
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return try {
            val obj = JSONObject(content)
            val configUrlObj = obj.optJSONObject("config_url_v2")
            if (configUrlObj != null){
                // A missing url or frontingDomain falls back to an empty string.
                val configUrl= configUrlObj.optString("url", "")
                val frontingDomain= configUrlObj.optString("frontingDomain", "")
                AntibanConfigAddrInfo(configUrl, frontingDomain)
            }else{
                null
            }
        } catch (e: JSONException) {
            TitanLogger.Holder.INSTANCE.info(
                "RemoteConfigParser",
                "parseDynamicConfigUrlV2FromJSON $content, exception:${e}"
            )
            null
        }
    }

    @JvmStatic
    fun logWarning(logtag: String?, msg: String?) {
        // With no callback registered, warnings always go to Log.w; with one, they go to YYLog if
        // it has a logSink, to Log.w in debug mode, and are dropped otherwise.
        val yyCallback = NervLogHolder.callback
        if (yyCallback != null) {
            //分发到yylog
            if (yyCallback.logSink != null) {
                YYLog.warn(logtag, msg)
            } else if (yyCallback.isDebug) {
                //在debug模式下，启用Log.v和Log.e
                Log.w(logtag, msg)
            }
        } else {
            Log.w(logtag, msg)
        }
    }
    @JvmStatic
    fun logVerbose(logtag: String?, msg: String?) {
        // Uses the same routing as logWarning at verbose level, with an early return when no
        // callback is registered.
        val yyCallback = NervLogHolder.callback
        if (yyCallback == null) {
            Log.v(logtag, msg)
            return
        }
        if (yyCallback.logSink != null) {
            //分发到yylog
            YYLog.verbose(logtag, msg)
        } else if (yyCallback.isDebug) {
            //在debug模式下，启用Log.v和Log.d
            Log.v(logtag, msg)
        }
    }



}

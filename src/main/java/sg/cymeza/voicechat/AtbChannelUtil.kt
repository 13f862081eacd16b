/*
 * Collects static helpers for the voice chat client: lenient JSON-to-list conversions, a systrace
 * wrapper, null-tolerant string equality, and builders that turn session and network state into
 * report strings and maps. buildLiveTypeSub reads ISessionHelper state to compose a fixed-width
 * digit code. buildAtbTags and addProxyAtbInfo fill a HashMap keyed by ChannelAntibanInfoType
 * entries, using OverwallConfigManager configs and a ProxyClient. getArtPackageInfo caches its
 * lookup in the shared artPackageInfo field. The object also serves as an RxJava Func1 that folds
 * a list of PermissionState into an observable, and as a SupplyProvider reading flag values.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.internal.operators.EmptyObservableHolder
import rx.internal.util.ScalarSynchronousObservable
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager
import sg.cymeza.voicechat.proxy.ProxyClient
import sg.cymeza.voicechat.svcapi.atbinfo.ChannelAntibanInfoType
import sg.dalvadex.live.room.ISessionHelper
import rx.functions.Func1

object AtbChannelUtil : Func1<Any, Any>, SupplyProvider {

    /**
     * Cache filled by getArtPackageInfo; it stays null until a lookup succeeds, so failed or pre-S
     * calls try again next time, and as a public field any code may overwrite it.
     */
    @JvmField
    var artPackageInfo: PackageInfo? = null

    @JvmStatic
    fun parseRoomTags(str: String?): ArrayList<RoomTag> {
        val listFromJSONAllTheWay = ArrayList<RoomTag>()
        // Null and empty input both return the empty list without touching JSON.
        if (TextUtils.isEmpty(str)) {
            return listFromJSONAllTheWay
        }
        // A JSONException, from a missing roomTags key or a non-object element, ends parsing
        // early; tags already added are still returned, so the result can be a prefix of the
        // array.
        try {
            val jsonArray = JSONObject(str).getJSONArray("roomTags")
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val roomTag = RoomTag()
                roomTag.readFromJsonObject(jsonObject)
                listFromJSONAllTheWay.add(roomTag)
            }
        } catch (e: JSONException) {
        }


        return listFromJSONAllTheWay
    }

    @JvmStatic
    fun toIntegerList(jsonArray: JSONArray): ArrayList<Int> {
        val arrayList = ArrayList<Int>()
        val length = jsonArray.length()
        for (index in 0 until length) {
            // getInt throws JSONException for a value it cannot read as an int, and that
            // propagates to the caller with no partial list.
            arrayList.add(jsonArray.getInt(index))
        }
        return arrayList
    }

    @JvmStatic
    fun toSafeString(obj: Any): String {
        val toJson = GsonHolder.GSON.toJson(obj)
        // A null serialization result becomes the empty string, so the caller always gets a
        // non-null String.
        return toJson ?: ""
    }

    @JvmStatic
    fun toStringList(jsonArray: JSONArray): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val length = jsonArray.length()
        for (index in 0 until length) {
            // Unlike toIntegerList, optString does not throw, so every index yields an entry and
            // the list length equals the array length.
            arrayList.add(jsonArray.optString(index))
        }
        return arrayList
    }

    @JvmStatic
    fun traceSection(sectionName: String, block: () -> Any?): Any? {
        Trace.beginSection(sectionName)
        // The finally block ends the section even when block throws, keeping begin and end paired;
        // block's value, possibly null, is returned as is.
        try {
            return block()
        } finally {
            Trace.endSection()
        }
    }

    @JvmStatic
    fun equalsSafe(a: String?, b: Any?): Boolean {
        // Identity covers two nulls and the same instance; otherwise a must be non-null and equal
        // to b, e.g. (null, null) is true, (null, "x") false, ("x", "x") true.
        return a === b || (a != null && a == b)
    }

    @JvmStatic
    fun buildLiveTypeSub(): String {
        var char0: Int
        var char1: Int
        var char2: Int
        val sb = StringBuilder()
        val liveMode =
            if (ISessionHelper.state().isMultiLive() && ISessionHelper.state().isVoiceRoom()) 13 else 0
        val format =
            String.format(Locale.ENGLISH, "%02d", liveMode)
        LogFacade.info("LiveTypeSubReportUtil", "getLiveMode=$format")
        sb.append(format)
        // Only the first five positions are overwritten below; the other five stay '0'.
        val sb2 = StringBuilder("0000000000")
        // Position 0 is '0' (48) for game or theme live and '2' (50) otherwise; every branch below
        // writes it unchanged.
        val liveCategory =
            if (ISessionHelper.state().isGameLive() || ISessionHelper.state().isThemeLive()) 48 else 50
        if (ISessionHelper.state().isGameLive() || ISessionHelper.state().isThemeLive()) {
            char0 = liveCategory
            char1 = 48
        } else if (ISessionHelper.state().isNormalLive()) {
            char0 = liveCategory
            char1 = 49
        } else if (ISessionHelper.state().isMultiLive()) {
            val multiRoomType = ISessionHelper.state().getMultiRoomType()
            // Maps getMultiRoomType to a digit: -1 and 3 give '8', 0 gives '9', 1 gives '6', 2
            // gives '4', any other value '0'.
            val multiRoomChar =
                if (multiRoomType == -1) 56 else if (multiRoomType == 0) 57 else if (multiRoomType == 1) 54 else if (multiRoomType != 2) if (multiRoomType != 3) 48 else 56 else 52
            char0 = liveCategory
            char1 = multiRoomChar
        } else {
            char0 = liveCategory
            char1 = 48
        }
        // Checks run in order, so a session matching one of these and also the PC checks gets '1'.
        if (ISessionHelper.state().isNormalLive() || ISessionHelper.state().isMultiLive() || ISessionHelper.state().isPhoneGameLive()) {
            char2 = 49
        } else if (ISessionHelper.state().isPCGameLive()) {
            char2 = 50
        } else {
            char2 = if (ISessionHelper.state().isPCLive()) 51 else 48
        }
        sb2.setCharAt(0, char0.toChar())
        sb2.setCharAt(1, char1.toChar())
        sb2.setCharAt(2, char2.toChar())
        sb2.setCharAt(3, 50.toChar())
        sb2.setCharAt(4, 48.toChar())
        LogFacade.info("LiveTypeSubReportUtil", "getLiveProperties=$sb2")
        sb.append(sb2.toString())
        // The business-type suffix is always "000". Example: a normal session that is not game,
        // theme or multi live gives "00" + "2112000000" + "000" = "002112000000000", fifteen
        // characters.
        val format2 = String.format(
            Locale.ENGLISH,
            "%03d",
            0 as Any
        )
        LogFacade.info("LiveTypeSubReportUtil", "getLiveBusinessType=$format2")
        sb.append(format2)
        val result = sb.toString()
        LogFacade.info("LiveTypeSubReportUtil", "getLiveTypeSub=$result")
        return result
    }

    @JvmStatic
    fun buildAtbTags(channel: Int, proxyClient: String?): HashMap<String, String?> {
        // The map comes back empty, never null, when the manager is missing or no tag source
        // contributes.
        val hashMap = HashMap<String, String?>()
        val overwallConfigManager = OverwallConfigManager.instance()
        if (overwallConfigManager == null) {
            YYLog.info("lorlator-net-ChannelAtbInfoUtil", "addAtbTag ignore,OverwallConfigManager null")
            return hashMap
        }
        val httpConfig = overwallConfigManager.getHttpConfig(
            AppConfig.getInstance().platformId,
            channel
        )
        val tlsConfig = overwallConfigManager.getTlsConfig(
            AppConfig.getInstance().platformId,
            channel
        )
        val webSocketConfig = overwallConfigManager.getWebSocketConfig(
            AppConfig.getInstance().platformId,
            channel
        )
        val fcmConfig = overwallConfigManager.getFcmConfig(
            AppConfig.getInstance().platformId,
            channel
        )
        // Channel 2 uses the proxy config when overwall is enabled for false, or else when
        // ProxyWrapper is enabled and supports channel 12; channel 1 needs overwall enabled for
        // true; any other channel adds no proxy tags.
        var proxyConfig = when (channel) {
            2 -> {
                if (LbsStrategySelector.isOverwallEnabled(false)) {
                    overwallConfigManager.getProxyConfig(AppConfig.getInstance().platformId)
                } else {
                    val proxyWrapper = ProxyWrapper.InstanceHolder.INSTANCE
                    if (proxyWrapper.isEnable() && proxyWrapper.supportChannel(
                            AppConfig.getInstance().platformId,
                            12
                        )
                    ) {
                        overwallConfigManager.getProxyConfig(AppConfig.getInstance().platformId)
                    } else {
                        null
                    }
                }
            }
            1 -> if (LbsStrategySelector.isOverwallEnabled(true)) {
                overwallConfigManager.getProxyConfig(AppConfig.getInstance().platformId)
            } else {
                null
            }
            else -> null
        }
        // Proto padding is looked up with channel -1, not the given channel.
        val protoPaddingConfig = overwallConfigManager.getProtoPaddingConfig(
            AppConfig.getInstance().platformId,
            -1
        )
        val commonConfig = overwallConfigManager.getCommonConfig(
            AppConfig.getInstance().platformId,
            "tag"
        )
        val sb = StringBuilder()
        // A config adds its tags only when it is non-null, its tags are non-empty and its switch
        // is above 0; the order of these checks fixes the order in the joined string.
        if (httpConfig != null && !TextUtils.isEmpty(httpConfig.tags) && httpConfig.switch > 0) {
            sb.append(httpConfig.tags).append(",")
        }
        if (tlsConfig != null && !TextUtils.isEmpty(tlsConfig.tags) && tlsConfig.switch > 0) {
            sb.append(tlsConfig.tags).append(",")
        }
        if (webSocketConfig != null && !TextUtils.isEmpty(webSocketConfig.tags) && webSocketConfig.switch > 0) {
            sb.append(webSocketConfig.tags).append(",")
        }
        if (proxyConfig != null && !TextUtils.isEmpty(proxyConfig.tags) && proxyConfig.switch > 0) {
            sb.append(proxyConfig.tags).append(",")
        }
        if (protoPaddingConfig != null && !TextUtils.isEmpty(protoPaddingConfig.tags) && protoPaddingConfig.switch > 0) {
            sb.append(protoPaddingConfig.tags).append(",")
        }
        // The FCM config has no switch check, so its tags are added whenever non-empty.
        if (fcmConfig != null && !TextUtils.isEmpty(fcmConfig.tags)) {
            sb.append(fcmConfig.tags).append(",")
        }
        if (!TextUtils.isEmpty(proxyClient)) {
            sb.append(proxyClient).append(",")
        }
        if (!TextUtils.isEmpty(commonConfig)) {
            sb.append(commonConfig).append(",")
        }
        var sb2 = sb.toString()
        // Every piece ends with a comma, so one trailing comma is cut: http "a" and tls "b" give
        // "a,b,", stored as "a,b".
        if (sb2.endsWith(",")) {
            sb2 = sb2.substring(0, sb2.length - 1)
        }
        if (!TextUtils.isEmpty(sb2)) {
            hashMap[ChannelAntibanInfoType.atb_tag.type] = sb2
        }
        return hashMap
    }

    @JvmStatic
    fun getArtPackageInfo(): PackageInfo? {
        // A cached value is returned at once; below Android S the method returns null without a
        // lookup.
        val packageInfo: PackageInfo? = artPackageInfo
        if (packageInfo != null) {
            return packageInfo
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null
        } else {
            try {
                val context: Context = AppContextHolder.getContext()
                // MATCH_APEX lets getPackageInfo find the APEX module; com.google.android.art is
                // tried only if this call throws, and the result stays null if both throw.
                artPackageInfo = context.packageManager
                    .getPackageInfo("com.android.art", PackageManager.MATCH_APEX)
            } catch (th: Throwable) {
                try {
                    val context: Context = AppContextHolder.getContext()
                    artPackageInfo = context.packageManager
                        .getPackageInfo("com.google.android.art", PackageManager.MATCH_APEX)
                } catch (ignored: Throwable) {
                }
            }
            return artPackageInfo
        }
    }

    @JvmStatic
    fun buildJsonArray(str: String, arrayList: ArrayList<MultiRoomAtmosphere?>?): String {
        if (FirebaseReporter.isEmptyCollection(arrayList)) return ""
        // The loop iterates a copy, a fixed snapshot of the list; the !! throws if the list is
        // null here.
        val copy = ArrayList(arrayList!!)
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        try {
            for (i in 0 until copy.size) {
                val item = copy[i]
                // Null items, and items for which RoomThemeHelper.toJson returns null, are
                // skipped, so the array can be shorter than the list.
                if (item != null) {
                    val itemJson = RoomThemeHelper.toJson(item)
                    itemJson?.let { jsonArray.put(it) }
                }
            }
            // The output has the shape {str: [...]}, with the array stored under the caller's key.
            jsonObject.put(str, jsonArray)
        } catch (e: JSONException) {
        }
        return jsonObject.toString()
    }

    @JvmStatic
    fun addProxyAtbInfo(hashMap: HashMap<String, String?>, proxyClient: ProxyClient?) {
        val abConfig = AppConfig.getInstance().abTestConfig
        var needAddAtb = false
        if (abConfig != null) {
            // Only the exact AB value "1" enables the extra info; a missing config, a missing key
            // or any other value returns with the map untouched.
            val value = abConfig.transform("ab_key_linkd_preparelogin_atb_extinfo")
            if (value != null) {
                if (value == "1")
                    needAddAtb = true
            }
        }
        if (!needAddAtb) {
            YYLog.info("lorlator-net-ChannelAtbInfoUtil", "addProxyAtbInfo not support")
            return
        }
        if (proxyClient == null) {
            YYLog.error("lorlator-net-ChannelAtbInfoUtil", "addProxyAtbInfo error proxyClient null")
            return
        }
        val ip = proxyClient.info("ip")
        var domain = proxyClient.info("domain")
        val host = proxyClient.info("host")
        // Each key is written only for a non-empty value, so entries already in the map for absent
        // fields are left as they are.
        if (!TextUtils.isEmpty(ip)) {
            hashMap[ChannelAntibanInfoType.atb_front_ip.type] = ip
        }
        YYLog.debug(
            "lorlator-net-ChannelAtbInfoUtil",
            "addProxyAtbInfo ip:" + ip + " domain:" + domain + " host:" + host
        )
        var host2 = host
        // Without a distinct host the domain is reported as the target domain only
        if (TextUtils.isEmpty(host2) || host2 == domain) {
            host2 = domain
            domain = ""
        }
        // Example: domain "d" with host "h" stores atb_front_domain "d" and atb_domain "h"; with
        // host empty or "d", only atb_domain "d" is stored.
        if (!TextUtils.isEmpty(domain)) {
            hashMap[ChannelAntibanInfoType.atb_front_domain.type] = domain
        }
        if (!TextUtils.isEmpty(host2)) {
            hashMap[ChannelAntibanInfoType.atb_domain.type] = host2
        }
    }

    @JvmStatic
    fun createEmptyHolder(): Holder<Any?> {
        return Holder(null)
    }

    /**
     * The input is cast to a list of PermissionState, so a non-list input throws
     * ClassCastException. An empty list gives the empty observable, which emits nothing; the first
     * denied permission gives a single false; all granted gives a single true, e.g. [granted,
     * denied] emits false.
     */
    override fun call(result: Any): Any {
        if ((result as List<*>).isEmpty()) {
            return EmptyObservableHolder.instance<Any>()
        }
        for (permission in result as List<PermissionState>) {
            if (!permission.granted) {
                return ScalarSynchronousObservable.create(false)
            }
        }
        return ScalarSynchronousObservable.create(true)
    }

    override fun supply(): Any? {
        val defaults = FlagRegistry.defaults
        // The supplier currently held by FlagSupplierHolder must hold a FlagValues, or the cast
        // throws.
        return (FlagSupplierHolder.supplier.get() as FlagValues).readValue()
    }
}

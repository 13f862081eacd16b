/*
 * Builds the client context sent with recommendation requests. fillDataCommon reads device,
 * account, locale, network and location values into the fields. fillReverse, fillSwitchPostKey and
 * caller-supplied pairs add string entries to the reserve map. The object leaves the process in
 * one of two forms: marshall writes it into a ByteBuffer that size() measures, and writeToParcel
 * and readFromParcel carry it across a Parcel. Each form writes four ints, then the strings in one
 * fixed order, then the map, and its reader or size count must follow that same order.
 */
package com.yy.sdk.protocol.videocommunity

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.yy.iheima.outlets.YYServiceUnboundException
import java.nio.ByteBuffer
import java.text.ParseException
import java.util.TimeZone
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.FeatureSwitches
import sg.cymeza.voicechat.InputMethodUtils
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.RaceInfoUtil
import sg.cymeza.voicechat.SessionUtils
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SimInfoReader
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYConfigImpl
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.LocationUtils
import sg.dalvadex.live.home.location.LocationManager2

/**
 * Every field stays null or 0 until a fill method or readFromParcel sets it. reserve is created
 * empty in init, so entries can be put into it right after construction.
 */
open class RecContext : Marshallable, Parcelable {
    @JvmField
    var deviceId: String? = null
    @JvmField
    var sessionId: String? = null
    @JvmField
    var os: String? = null
    @JvmField
    var osVersion: String? = null
    @JvmField
    var clientVersionCode = 0
    @JvmField
    var clientVersion: String? = null
    @JvmField
    var channel: String? = null
    @JvmField
    var vendor: String? = null
    @JvmField
    var model: String? = null
    @JvmField
    var lan: String? = null
    @JvmField
    var country: String? = null
    @JvmField
    var net: String? = null
    @JvmField
    var isp: String? = null
    /**
     * Keeps its previous value, 0 on a new object, when the service is unbound during
     * fillDataCommon.
     */
    @JvmField
    var uid = 0
    /**
     * lng and lat hold the ints that LocationUtils reports as they are; nothing here scales or
     * converts them.
     */
    @JvmField
    var lng = 0
    @JvmField
    var lat = 0
    @JvmField
    var tz: String? = null
    @JvmField
    var dpi: String? = null
    @JvmField
    var imei: String? = null
    @JvmField
    var imsi: String? = null
    @JvmField
    var sdkVersion: String? = null
    @JvmField
    var resolution: String? = null
    @JvmField
    var mac: String? = null
    /**
     * Extra string pairs sent after the fixed fields. Keys and values may be null, and both
     * writers pass them through as they are.
     */
    @JvmField
    var reserve: HashMap<String?, String?>

    /**
     * Overwrites nearly every scalar field from current device and app state. reserve is not
     * cleared first, so entries from earlier calls remain unless a later put replaces them.
     */
    fun fillDataCommon(context: Context) {
        // Whole hours of the default zone's raw UTC offset, ignoring daylight saving and truncated
        // toward zero. For example, +5:30 is 19800000 ms / 3600000 = "5", and -3:30 gives "-3".
        tz = "" + TimeZone.getDefault().rawOffset / (60 * 60 * 1000)
        // When resources is null, dpi and resolution keep whatever values they held before.
        context.resources?.let {
            val metrics = it.displayMetrics
            dpi = (metrics.densityDpi).toString() + ""
            // Width and height joined by an underscore, so a 1080x2340 screen gives "1080_2340".
            resolution = "${metrics.widthPixels}_${metrics.heightPixels}"
        }

        val location = LocationUtils.getLastLocation()
        lng = location.longitude
        lat = location.latitude
        // If the service is unbound, neither uid nor deviceId changes. If getUid itself throws,
        // deviceId is never read.
        try {
            uid = UserInfoHelper.getUid()
            YYLog.info(TAG, "fillDataCommon() uid = $uid")
            deviceId = UserInfoHelper.getAccountEmail()
        } catch (ignored: YYServiceUnboundException) {
        }

        sessionId = SessionUtils.getSessionId()
        os = "Android"
        osVersion = Build.VERSION.RELEASE

        clientVersionCode = AppInfo2.getVersionCode()
        clientVersion = AppInfo2.getVersionName() + "." + clientVersionCode

        sdkVersion = "717"
        vendor = Build.MANUFACTURER
        model = deviceModelForRec()
        // After this call imei carries no value, whatever it held before.
        imei = null

        // Any failure in init is swallowed, so the subscriber ID below is still read from the
        // reader in whatever state it is in.
        try {
            SimInfoReader.init(context)
        } catch (ignored: Exception) {
        }

        imsi = SimInfoReader.getSubscriberId(context)
        // The numeric network type goes through nettypeName, so a type of 1 is stored as "wifi".
        net = nettypeName(NetworkUtils.getNetworkTypeWithLog(context))
        isp = NetworkUtils3.getNetworkOperator()
        channel = AppInfo2.getChannel()

        mac = ""
        lan =  getLanguageCodeForRec()
        country = CountryCodeUtil.resolveCountryCode(AppContext2.appContext(), true)

        // The cast only retypes the same map, so the city entries are written into this object's
        // own reserve.
        @Suppress("UNCHECKED_CAST")
        LocationManager2.addCityCodeInfo(reserve as MutableMap<String, String?>, false)
    }

    /**
     * Runs the common fill, then copies the caller's pairs into reserve by position. A key given
     * here replaces any earlier value for it, including the city entries. A null paramsKey adds
     * nothing, and paramsVal needs at least as many items as paramsKey.
     */
    fun fillDataCommon(context: Context, packageName: String?, paramsKey: Array<String?>?, paramsVal: Array<String?>) {
        fillDataCommon(context)
        paramsKey?.let { pKeys ->
            for (i in pKeys.indices) {
                reserve[pKeys[i]] = paramsVal[i]
            }
        }
    }

    // add reserve
    fun fillReverse() {
        // When RaceInfoUtil returns null, the gender entry falls back to "2".
        val gender: String? = RaceInfoUtil.getGender()
        reserve.put(RESERVE_KEY_GENDER, gender ?: "2")

        val registerTime: String? = getRegisterTimeForRec()
        // The config's stored registration time is read only for the log line below. An unbound
        // service or a RemoteException leaves it null.
        var oldRegisterTime: String? = null
        try {
            val config = ServiceGlobals.getConfig()
            if (config != null) {
                try {
                    oldRegisterTime = config.registerTime
                } catch (ignored: RemoteException) {
                }
            }
        } catch (ignored: YYServiceUnboundException) {
        }
        LogFacade.info(TAG, "new registertime is $registerTime  old time is $oldRegisterTime")
        // register_time is put only when the value is non-empty and not "0". In any other case, an
        // entry already in reserve stays as it was.
        if (!TextUtils.isEmpty(registerTime) && "0" != registerTime) {
            reserve.put(RESERVE_KEY_REGISTER_TIME, registerTime!!)
        }
        // Put on every call, so any earlier test_flag value is replaced with "0".
        reserve.put(RESERVE_KEY_TEST_FLAG, "0")

        @Suppress("UNCHECKED_CAST")
        LocationManager2.addCityCodeInfo(reserve as MutableMap<String, String?>, false)
    }

    /**
     * Replaces the switchpost entry on each call.
     */
    fun fillSwitchPostKey(switchPost: String) {
        reserve.put(RESERVE_KEY_FROM_LIST, switchPost)
    }

    /**
     * Returns null when fillReverse has not yet stored a register time.
     */
    fun getReserveKeyRegisterTime() = reserve.get(RESERVE_KEY_REGISTER_TIME)

    /**
     * Writes the four ints, then 19 strings, then reserve. out must have at least size() bytes
     * remaining, or a put on the ByteBuffer throws BufferOverflowException.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(uid)
        out.putInt(lng)
        out.putInt(lat)
        out.putInt(clientVersionCode)
        ProtoCodec.writeString(out, tz)
        ProtoCodec.writeString(out, dpi)
        ProtoCodec.writeString(out, sessionId)
        ProtoCodec.writeString(out, deviceId)
        ProtoCodec.writeString(out, os)
        ProtoCodec.writeString(out, osVersion)
        ProtoCodec.writeString(out, clientVersion)
        ProtoCodec.writeString(out, sdkVersion)
        ProtoCodec.writeString(out, vendor)
        ProtoCodec.writeString(out, model)
        ProtoCodec.writeString(out, imei)
        ProtoCodec.writeString(out, imsi)
        ProtoCodec.writeString(out, net)
        ProtoCodec.writeString(out, isp)
        ProtoCodec.writeString(out, channel)
        ProtoCodec.writeString(out, resolution)
        ProtoCodec.writeString(out, mac)
        ProtoCodec.writeString(out, lan)
        ProtoCodec.writeString(out, country)
        ProtoCodec.writeMap(out, reserve, String::class.java)
        return out
    }

    /**
     * Throws on every call, so an instance can't be rebuilt from a ByteBuffer. Only the Parcel
     * path restores values.
     */
    override fun unmarshall(buffer: ByteBuffer) {
        throw UnsupportedOperationException()
    }

    override fun size(): Int {
        // Four ints at 4 bytes each make 16, plus each string and the map as ProtoCodec measures
        // them. Each term must match a write in marshall, or the buffer will be too small or too
        // large.
        var size = 4 * 4
        size += ProtoCodec.sizeOfString(tz)
        size += ProtoCodec.sizeOfString(dpi)
        size += ProtoCodec.sizeOfString(sessionId)
        size += ProtoCodec.sizeOfString(deviceId)
        size += ProtoCodec.sizeOfString(os)
        size += ProtoCodec.sizeOfString(osVersion)
        size += ProtoCodec.sizeOfString(clientVersion)
        size += ProtoCodec.sizeOfString(sdkVersion)
        size += ProtoCodec.sizeOfString(vendor)
        size += ProtoCodec.sizeOfString(model)
        size += ProtoCodec.sizeOfString(imei)
        size += ProtoCodec.sizeOfString(imsi)
        size += ProtoCodec.sizeOfString(net)
        size += ProtoCodec.sizeOfString(isp)
        size += ProtoCodec.sizeOfString(channel)
        size += ProtoCodec.sizeOfString(resolution)
        size += ProtoCodec.sizeOfString(mac)
        size += ProtoCodec.sizeOfString(lan)
        size += ProtoCodec.sizeOfString(country)
        size += ProtoCodec.sizeOfMap(reserve)
        return size
    }

    override fun toString(): String {
        return "RecContext{" +
            "uid=" + uid +
            ", lng=" + lng +
            ", lat=" + lat +
            ", clientVersionCode=" + clientVersionCode +
            ", tz='" + tz + '\'' +
            ", dpi='" + dpi + '\'' +
            ", sessionId='" + sessionId + '\'' +
            ", deviceId='" + deviceId + '\'' +
            ", os='" + os + '\'' +
            ", osVersion='" + osVersion + '\'' +
            ", clientVersion='" + clientVersion + '\'' +
            ", sdkVersion='" + sdkVersion + '\'' +
            ", vendor='" + vendor + '\'' +
            ", model='" + model + '\'' +
            ", imei='" + imei + '\'' +
            ", imsi='" + imsi + '\'' +
            ", net='" + net + '\'' +
            ", isp='" + isp + '\'' +
            ", channel='" + channel + '\'' +
            ", resolution='" + resolution + '\'' +
            ", mac='" + mac + '\'' +
            ", lan='" + lan + '\'' +
            ", country='" + country + '\'' +
            ", reserve=" + reserve +
            '}'
    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * readFromParcel reads in exactly this order. A new field must be written and read at the same
     * position in both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(uid)
        dest.writeInt(lng)
        dest.writeInt(lat)
        dest.writeInt(clientVersionCode)
        dest.writeString(tz)
        dest.writeString(dpi)
        dest.writeString(sessionId)
        dest.writeString(deviceId)
        dest.writeString(os)
        dest.writeString(osVersion)
        dest.writeString(clientVersion)
        dest.writeString(sdkVersion)
        dest.writeString(vendor)
        dest.writeString(model)
        dest.writeString(imei)
        dest.writeString(imsi)
        dest.writeString(net)
        dest.writeString(isp)
        dest.writeString(channel)
        dest.writeString(resolution)
        dest.writeString(mac)
        dest.writeString(lan)
        dest.writeString(country)

        // The count goes first so the reader knows how many key and value string pairs follow.
        dest.writeInt(reserve.size)
        for ((key, value) in reserve) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    /**
     * Fills an existing object. Read pairs are added to the map it already holds rather than
     * replacing it.
     */
    fun readFromParcel(source: Parcel) {
        uid = source.readInt()
        lng = source.readInt()
        lat = source.readInt()
        clientVersionCode = source.readInt()
        tz = source.readString()
        dpi = source.readString()
        sessionId = source.readString()
        deviceId = source.readString()
        os = source.readString()
        osVersion = source.readString()
        clientVersion = source.readString()
        sdkVersion = source.readString()
        vendor = source.readString()
        model = source.readString()
        imei = source.readString()
        imsi = source.readString()
        net = source.readString()
        isp = source.readString()
        channel = source.readString()
        resolution = source.readString()
        mac = source.readString()
        lan = source.readString()
        country = source.readString()

        // For example, a count of 2 means four strings follow in key, value, key, value order.
        val size = source.readInt()
        for (i in 0 until size) {
            reserve[source.readString()] = source.readString()
        }
    }

    init {
        reserve = HashMap()
    }

    companion object {
        private val TAG = "RecContext"
        // reserve key
        @JvmField
        var RESERVE_KEY_GENDER = "gender"
        private var RESERVE_KEY_REGISTER_TIME = "register_time"
        @JvmField
        var RESERVE_KEY_FROM_LIST = "switchpost"
        @JvmField
        var RESERVE_KEY_TEST_FLAG = "test_flag"
        private var RESERVE_KEY_APP_TYPE = "appType"
        @JvmField
        var RESERVE_KEY_REQ_INDEX = "req_index" // 请求次数
        @JvmField
        var RESERVE_KEY_LAYOUT_TYPE = "layout_type" // 布局索引

        @JvmField
        var RESERVE_KEY_REAL_MATCH_COUNT = "real_match_count"
        const val USER_KEY_LOC_PROVINCE: String = "province"
        const val USER_KEY_LOC_CITY: String = "city"
        const val USER_KEY_LOC_CITY_FROM_GPS: String = "city_from_gps"

        /**
         * createFromParcel starts from an empty instance and delegates to readFromParcel, so the
         * field order is defined only there.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecContext> = object : Parcelable.Creator<RecContext> {
            override fun createFromParcel(source: Parcel): RecContext {
                val `object` = RecContext()
                `object`.readFromParcel(source)
                return `object`
            }

            override fun newArray(size: Int): Array<RecContext?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A non-empty switch value replaces Build.MODEL; a null or empty switch falls back to the
         * real model.
         */
        @JvmStatic
        fun deviceModelForRec(): String {
            // 根据开关设置推荐服的设备型号
            val deviceTypeFromSwitch: String? = FeatureSwitches.deviceTypeForPrice
            if (!TextUtils.isEmpty(deviceTypeFromSwitch)) {
                YYLog.debug(TAG, "deviceModelForRec $deviceTypeFromSwitch")
                return deviceTypeFromSwitch!!
            }
            return Build.MODEL
        }

        /**
         * Lookup order: switch override, then the in-memory cache, then the stored setting, then
         * the current input method subtype. The input method is queried only when the cache is
         * null and the stored setting is empty.
         */
        @JvmStatic
        fun getKeyboardLanguageCodeForRec(): String? {
            var languageCode: String? = FeatureSwitches.keyboardLanguageForRecommend
            if (!TextUtils.isEmpty(languageCode)) {
                YYLog.debug(TAG, "getKeyboardLanguageCodeForRec $languageCode")
                return languageCode
            }

            // A cached "" is non-null, so it is returned as-is without reading the store or the
            // input method.
            languageCode = InputMethodUtils.cachedKeyboardLang

            if (languageCode == null) {
                languageCode = SettingsStore.keyBoardLang
                if (TextUtils.isEmpty(languageCode)) {
                    if (InputMethodUtils.cachedKeyboardLang == null) {
                        val imm: InputMethodManager? = AppContext2.appContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        try {
                            val ims = imm?.currentInputMethodSubtype
                            if (ims != null) {
                                // Takes the subtype's locale. On API 24 and above, an empty locale
                                // falls back to the BCP47 language tag.
                                InputMethodUtils.cachedKeyboardLang = ims.locale
                                if (TextUtils.isEmpty(InputMethodUtils.cachedKeyboardLang)
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ) {
                                    // languageTag: BCP47
                                    InputMethodUtils.cachedKeyboardLang = ims.languageTag
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            YYLog.info("getKeyBoardLang", "exception happened, e=$e")
                        }
                        // Storing "" marks the lookup as done, so later calls return from the
                        // cache branch instead of asking the input method again.
                        if (InputMethodUtils.cachedKeyboardLang == null) {
                            InputMethodUtils.cachedKeyboardLang = ""
                        }
                        val keyboardLang = InputMethodUtils.cachedKeyboardLang ?: ""
                        // The result is saved to the stored setting, so the next process start can
                        // skip the input method query.
                        SettingsStore.keyBoardLang = keyboardLang
                        YYLog.info("getKeyBoardLang", "keyboardLang=$keyboardLang")
                    }
                    // May be "" when the input method gave nothing.
                    languageCode = InputMethodUtils.cachedKeyboardLang
                }
            }
            return languageCode
        }

        /**
         * 查找顺序
         * 1. 根据客户端开关覆盖系统的语言设置
         * 2. 根据系统语言
         */
        @JvmStatic
        fun getLanguageCodeForRec(): String? {
            val languageCode: String? = FeatureSwitches.languageForRecommend
            // An empty switch value counts as unset and falls through to the system language.
            if (!TextUtils.isEmpty(languageCode)) {
                YYLog.debug(TAG, "getLanguageCodeForRec $languageCode")
                return languageCode
            }
            return IntParser.getLanguageCode(AppContext2.appContext())
        }

        /**
         * Codes 0 to 3 map to fixed names. Any other code, such as 4 or -1, becomes "other".
         */
        @JvmStatic
        fun nettypeName(netty: Int): String {
            return if (netty == 1) {
                "wifi"
            } else if (netty == 3) {
                "3g"
            } else if (netty == 2) {
                "2g"
            } else if (netty == 0) {
                "unavailable"
            } else "other"
        }

        /**
         * A non-empty switch value wins, then the config's registration time. An unbound service,
         * a RemoteException or a ParseException leaves the value null, which becomes "". The
         * result is therefore never null, though it may be empty.
         */
        @JvmStatic
        fun getRegisterTimeForRec(): String? {
            var registerTime: String? = FeatureSwitches.registerTimeForRecommend
            if (!TextUtils.isEmpty(registerTime)) {
                YYLog.debug(TAG, "getRegisterTimeForRec $registerTime")
                return registerTime
            }

            registerTime = null
            try {
                ServiceGlobals.getConfig()?.let { configModule ->
                    try {
                        registerTime = configModule.registerTime
                    } catch (ignored: RemoteException) {
                    }
                }
            } catch (ignored: YYServiceUnboundException) {
            } catch (e: ParseException) {
            }

            return if (!TextUtils.isEmpty(registerTime)) registerTime else ""
        }
    }
}

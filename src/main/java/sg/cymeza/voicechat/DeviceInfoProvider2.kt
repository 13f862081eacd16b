/*
 * Supplies device, user and location values to a base info provider. It reads header maps from a
 * PathEditor and everything else from app-wide helpers. Base info and event params both return
 * commonInfo.pathB, while event extras write headers into pathA and return it. Device id and uid
 * prefer the bound service and fall back to stored values when it is unbound or throws
 * YYServiceUnboundException. String getters return an empty string in place of null.
 */
package sg.cymeza.voicechat

import com.appsflyer.AppsFlyerLib
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.cymeza.voicechat.sdk.network.util.DeviceId

class DeviceInfoProvider2(val commonInfo: PathEditor) : BaseInfoProvider() {
    override fun getBaseInfo(): HeaderMapHolder = commonInfo.pathB

    override fun getEventParams(): HeaderMapHolder = commonInfo.pathB

    /**
     * Extra network headers are added while some network-info plugin is registered.
     * Both they and frc_version are written into pathA's own header map, so entries persist across
     * calls.
     */
    override fun getEventExtras(eventId: String): HeaderMapHolder {
        val extraInfoManager = NetworkExtraInfoManager.instance.value
        val subHeader = if (NetworkExtraInfoManager.isEnabled()) {
            HashMap<String, String>()
                .also { extraInfoManager.notifyPlugins(it, true) }
        } else {
            null
        }
        // headers!! throws if pathA has no header map. Writing into it mutates the shared object
        // that every caller receives.
        commonInfo.pathA.headers!!.run {
            subHeader?.let(::putAll)
            put(
                "frc_version",
                FirebasePredictionHelper.getInstance().lastTemplateVersion.toString()
            )
        }
        return commonInfo.pathA
    }

    override fun getAppId(): Int = 717

    override fun getChannel(): String = CountryCodeUtil.resolveCountryCode(AppContext2.getContext(), false)

    fun getPlatform(): Byte = 1

    override fun getDeviceId(): String {
        if (ServiceBindHelper.isBound()) {
            try {
                return UserInfoHelper.getDeviceId()
            } catch (e: YYServiceUnboundException) {
            }
        }
        // Falls back from the prefs-stored id to the backup id, then to an empty string.
        val deviceId = DeviceId.getPrefsDevId() ?: DeviceId.getBkDevId(AppContext2.getContext())
        return deviceId ?: ""
    }

    override fun getHdid(): String = LoginUtils.getPermissionFlags(AppContext2.getContext())

    fun getSimOperator(): String = LoginUtils.getPermissionFlags(AppContext2.getContext())

    override fun getImsi(): String {
        val context = AppContext2.getContext()
        // A failure of this lookup is ignored. The stored subscriberId is read either way, and
        // null becomes "".
        try {
            SimInfoReader.getSubscriberId(context)
        } catch (e: Exception) {
        }
        val subscriberId = SimInfoReader.subscriberId
        return subscriberId ?: ""
    }

    override fun getAppsflyerId(): String {
        val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(AppContext2.getContext())
        return appsFlyerUID ?: ""
    }

    override fun getLatitude(): Int {
        // The first successful lookup is cached in ModuleStatusReporter.lastLocation, shared with
        // getLongitude. While the lookup returns null it is retried on each call, and the result
        // is 0.
        var location = ModuleStatusReporter.lastLocation
        if (location == null) {
            location = LocationUtils.getLastLocation()
            ModuleStatusReporter.lastLocation = location
        }
        return location?.latitude ?: 0
    }

    override fun getLongitude(): Int {
        var location = ModuleStatusReporter.lastLocation
        if (location == null) {
            location = LocationUtils.getLastLocation()
            ModuleStatusReporter.lastLocation = location
        }
        return location?.longitude ?: 0
    }

    /** The current stat session's id, or "" before a session exists. */
    fun getSessionId(): String = SessionUtils.getSessionId() ?: ""

    override fun isDebug(): Boolean = false

    override fun getUid(): Int {
        if (ServiceBindHelper.isBound()) {
            try {
                return UserInfoHelper.getUid()
            } catch (e: YYServiceUnboundException) {
            }
        }
        // Fallback uid from the app_basic_info preferences, 0 when absent.
        return PrefsHelper.getPreferences("app_basic_info").getInt("key_uid", 0)
    }

    /**
     * Masks to the unsigned 32-bit value, so a uid of -1 becomes 4294967295 rather than -1L.
     */
    override fun getUid64(): Long = getUid().toLong() and 0xFFFFFFFFL

    override fun getGaid(): String = AdvertisingIdHolder.getAdvertisingId()
}

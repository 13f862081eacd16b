package sg.cymeza.voicechat

import com.facebook.internal.FeatureManager

import sg.dalvadex.live.room.utils.RoomStoreUtils

class CrashReportCallbacks : FeatureManager.z,
    GlobalConfigSupplier, RoomStoreUtils.Writer {
    /**
     * Always supplies null.
     */
    override fun get(): Any? {
        return null
    }

    override fun w(result: Boolean) {
        // The three report features are registered only when result is true and the report switch
        // is on.
        if (result && ReportSwitch.isEnabled()) {
            FeatureManager.z(CrashReportFeatureCallback(), FeatureManager.Feature.CrashReport)
            FeatureManager.z(ErrorReportFeatureCallback(), FeatureManager.Feature.ErrorReport)
            FeatureManager.z(com.appsflyer.internal.c(), FeatureManager.Feature.AnrReport)
        }
    }

    override fun write(p0: String?, p1: String?) {
        val store = KvStores.of("main")
        // The double bangs throw NullPointerException on a null key or value.
        store.putString(p0!!, p1!!)
    }

    companion object {
        @JvmStatic
        fun appendAndJoin(e: StringBuilder, scheduleDuration: Int, tag: String): String {
            e.append(scheduleDuration)
            e.append(tag)
            return e.toString()
        }
    }
}

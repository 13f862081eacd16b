/*
 * Writes an "is_foreground" entry, built from mForeground, into a network extra-info map through
 * putOrKeep, which also receives forceOverwrite.
 */
package sg.cymeza.voicechat

class ForegroundNetworkInfoProvider : ExtraInfoSource {
    @JvmField
    var mForeground = false

    override fun appendExtraInfo(networkExtraInfoMap: Map<String, String>, forceOverwrite: Boolean) {
        AppUtils4.putOrKeep("is_foreground", AppUtils4.booleanToString(mForeground), networkExtraInfoMap as MutableMap<String, String>, forceOverwrite)
    }

    companion object {
        /**
         * Created lazily on first access and then shared, so mForeground set through it is seen by
         * every caller of factory.
         */
        val factory: ForegroundNetworkInfoProvider by lazy {
            ForegroundNetworkInfoProvider()
        }
    }
}

package sg.cymeza.voicechat

class ForegroundNetworkInfoProvider : ExtraInfoSource {
    @JvmField
    var mForeground = false

    override fun appendExtraInfo(networkExtraInfoMap: Map<String, String>, forceOverwrite: Boolean) {
        // forceOverwrite decides whether an existing is_foreground entry is replaced.
        AppUtils.putOrKeep("is_foreground", AppUtils.booleanToString(mForeground), networkExtraInfoMap, forceOverwrite)
    }

    companion object {
        /**
         * One shared instance, created on first access.
         */
        val factory: ForegroundNetworkInfoProvider by lazy {
            ForegroundNetworkInfoProvider()
        }
    }
}

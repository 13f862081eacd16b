package sg.cymeza.voicechat

import kotlin.LazyThreadSafetyMode

class OverwallModule : TimedStartTask() {
    override fun getName(): String {
        return NewResourceUtils.getString(R.string.agl)
    }

    override fun getModuleKey(): String {
        return "overwall"
    }

    override fun init() {
        ModuleLogger.info("OverwallModule", "init")
    }

    /**
     * Each tick only logs.
     */
    override fun onTick() {
        ModuleLogger.info("OverwallModule", "refreshCurrentPage")
    }

    companion object {
        /**
         * One shared instance built on first access; SYNCHRONIZED makes concurrent first callers
         * get the same one.
         */
        @JvmField
        val lazyInstance = lazy<OverwallModule>(
            LazyThreadSafetyMode.SYNCHRONIZED,
            { OverwallModule() }
        )
    }
}

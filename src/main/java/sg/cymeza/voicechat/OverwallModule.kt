/*
 * A timed start task named "overwall" whose ready and tick hooks only log; the tick runs the
 * superclass handling first. lazyInstance creates one shared instance on first access, and
 * synchronization keeps concurrent first calls from creating two.
 */
package sg.cymeza.voicechat

import kotlin.LazyThreadSafetyMode

class OverwallModule : TimedStartTask() {
    override fun getDisplayName(): String {
        return NewResourceUtils.getString(R.string.agl)
    }

    override fun getName(): String {
        return "overwall"
    }

    override fun onModuleReady() {
        ModuleLogger.info("OverwallModule", "init")
    }

    /**
     * After the base handling of an installed module, a tick only logs.
     */
    override fun onTick() {
        super.onTick()
        ModuleLogger.info("OverwallModule", "refreshCurrentPage")
    }

    companion object {
        @JvmField
        val lazyInstance = lazy<OverwallModule>(
            LazyThreadSafetyMode.SYNCHRONIZED,
            { OverwallModule() }
        )
    }
}

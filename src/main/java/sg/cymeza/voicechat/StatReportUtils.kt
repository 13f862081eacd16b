package sg.cymeza.voicechat

import androidx.core.util.Pools
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Helpers of the stat events: the shared StringBuilder pool, and applying one state's fields to a report. */
object StatReportUtils {
    /** Builders are cleared by their users before they are released. */
    @JvmField
    val builderPool: Pools.SynchronizedPool<StringBuilder> = StatPools.builderPool

    @JvmStatic
    fun applyReportState(reporter: GNStatReportWrapper, state: StatReportListener) {
        state.onStatReport(reporter)
    }
}

/*
 * Builds and sends stat events under a fixed event id. Always-on states go into every report. Flag
 * states go in only when their bit is set in the action's sequence mask. registerFlagState hands
 * out bits in registration order, so masks built from earlier return values depend on that order
 * staying the same.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

public abstract class StatEventBase(
    private val mEventId: String,
) {

    /**
     * Kept free of duplicates by addAlwaysState. These are applied before any flag state.
     */
    private val mInstantStates: MutableList<StatReportListener> = ArrayList()

    /**
     * List position defines the bit: the state at index i answers to mask 1L shl i.
     */
    private val mFlagStates: MutableList<StatReportListener> = ArrayList()

    public fun reportWithStates(action: ActionEntry, vararg instantStates: StatReportListener?) {
        val reporter: GNStatReportWrapper = CaptureStatsProvider.createWrapper(HamoStatisManager.SingletonHolder.INSTANCE)
        reporter.putData("action", action.actionConst)
        for (s in mInstantStates) {
            StatReportUtils.applyReportState(reporter, s)
        }
        // 遍历所有已注册的 flag，凡是在 action.sequence 中标记的都上报
        var idx = 0
        for (s in mFlagStates) {
            // For example, sequence 5 (binary 101) applies the first and third registered flag
            // states.
            val mask = 1L shl idx
            if ((action.sequence and mask) == mask) {
                StatReportUtils.applyReportState(reporter, s)
            }
            idx++
        }
        // 即时状态也直接上报
        for (s in instantStates) {
            if (s != null) StatReportUtils.applyReportState(reporter, s)
        }
        StatReporter.reportStat(reporter, mEventId)
    }

    public fun report(action: ActionEntry) {
        val reporter: GNStatReportWrapper = CaptureStatsProvider.createWrapper(HamoStatisManager.SingletonHolder.INSTANCE)
        reporter.putData("action", action.actionConst)
        for (s in mInstantStates) {
            StatReportUtils.applyReportState(reporter, s)
        }
        var idx = 0
        for (s in mFlagStates) {
            val mask = 1L shl idx
            if ((action.sequence and mask) == mask) {
                StatReportUtils.applyReportState(reporter, s)
            }
            idx++
        }
        StatReporter.reportStat(reporter, mEventId)
    }

    /**
     * The third registration returns 4. Long shl uses only the low six bits of the count, so the
     * 65th registration gets mask 1 again.
     */
    public fun registerFlagState(state: StatReportListener): Long {
        mFlagStates.add(state)
        val index = mFlagStates.size - 1
        return 1L shl index
    }

    public fun addAlwaysState(state: StatReportListener) {
        if (!mInstantStates.contains(state)) {
            mInstantStates.add(state)

        }
    }
}

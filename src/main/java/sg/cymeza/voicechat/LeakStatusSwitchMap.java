/*
 * Maps shark's LeakingStatus values to small case numbers for switch statements. Both arrays are
 * sized to the enum and indexed by ordinal, so statuses left unset read as zero.
 */
package sg.cymeza.voicechat;

import shark.LeakTraceObject;

public final class LeakStatusSwitchMap {
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus = new int[LeakTraceObject.LeakingStatus.values().length];
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$;

    static {
        LeakTraceObject.LeakingStatus status = LeakTraceObject.LeakingStatus.UNKNOWN;
        // The first table maps only UNKNOWN to 1 and NOT_LEAKING to 2, so LEAKING reads 0 there.
        // The second table also maps LEAKING to 3.
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[status.ordinal()] = 1;
        LeakTraceObject.LeakingStatus status1 = LeakTraceObject.LeakingStatus.NOT_LEAKING;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[status1.ordinal()] = 2;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$ = new int[LeakTraceObject.LeakingStatus.values().length];
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[status.ordinal()] = 1;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[status1.ordinal()] = 2;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[LeakTraceObject.LeakingStatus.LEAKING.ordinal()] = 3;
    }
}

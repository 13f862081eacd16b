/*
 * Yields true only when PkInviteUtils' lazy flag is set and PerformanceHelper reports no degraded
 * mode.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ShowBlastGiftCondition implements Function0 {
    @Override
    public final Object invoke() {
        return PkInviteUtils.lazyPkHelper.getValue() && !PerformanceHelper.isDegradedMode();
    }
}

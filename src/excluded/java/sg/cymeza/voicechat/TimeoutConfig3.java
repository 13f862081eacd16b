/*
 * Holds a fixed delay amount and its TimeUnit as an immutable pair for a first-timeout selector.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig3 implements TimeoutOperator.FirstTimeoutSelector<Object> {
    public final long delayValue;
    public final TimeUnit delayUnit;

    public TimeoutConfig3(long delayValue, TimeUnit delayUnit) {
        this.delayValue = delayValue;
        this.delayUnit = delayUnit;
    }
}

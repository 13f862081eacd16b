/*
 * Percentage sampling check: 100 always passes, 0 never passes, and otherwise the helper's counter
 * modulo 100 must be below i. For example, a counter of 1234 at 30 gives 34, which is rejected.
 */
package sg.cymeza.voicechat;

public final class SamplingDecider implements IntCheck {
    public final SendMsgFunnelHelper source;

    public SamplingDecider(SendMsgFunnelHelper helper) {
        this.source = helper;
    }

    @Override
    public final boolean test(int i) {
        if (i == 100) return true;
        else if (i == 0) return false;
        else return Math.abs(source.counter) % 100 < i;
    }
}

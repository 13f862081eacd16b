/*
 * Decides whether a percentage bucket is sampled, using the seq value of the held
 * SendMsgFunnelStatHelper.
 */
package sg.cymeza.voicechat;

public final class FunnelSampler implements IntCheck {
    public final SendMsgFunnelStatHelper bucketSource;

    public FunnelSampler(SendMsgFunnelStatHelper logEventSubject) {
        this.bucketSource = logEventSubject;
    }

    @Override
    public final boolean test(int bucket) {
        if (bucket == 100) {
            return true;
        }
        if (bucket == 0) {
            return false;
        }
        // The last two digits of |seq| are compared with the bucket: seq 1234 gives 34, which
        // passes for bucket 50 and fails for bucket 30.
        if (Math.abs(bucketSource.seq) % 100 < bucket) {
            return true;
        }
        return false;
    }
}

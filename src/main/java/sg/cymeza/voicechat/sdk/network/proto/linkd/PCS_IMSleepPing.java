/*
 * Outgoing ping that asks for a next interval, written as a single 2-byte short; it cannot be
 * decoded, because unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

public class PCS_IMSleepPing implements Marshallable {
    public static final int URI = 11799;

    // Default next ping interval.
    public static final short DEFAULT_NEXT_INTERVAL = 300;

    /**
     * Starts at 300 unless the caller changes it before marshall.
     */
    public short nextInterval = DEFAULT_NEXT_INTERVAL;

    @Override
    public int size() {
        return 2;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putShort(nextInterval);
        return in;
    }

    @Override
    public void unmarshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }
}

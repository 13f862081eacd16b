/*
 * Builds the heartbeat ping: a short status word, an int seqId and, only when extraFlag is
 * non-zero, the flag byte plus an optional nested message. size must follow the same branches as
 * marshall.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

public class PCS_PingImLinkd implements Marshallable {
    public static final int URI = 791;

    private static final short MASK_SCREEN_OFF = 00000001;

    private short status;
    public int seqId;
    public byte extraFlag;
    public Marshallable extraMsg;

    @Override
    public int size() {
        if (extraFlag != 0) {
            if (extraMsg != null) {
                // For example, extraFlag 1 with an extraMsg of size 4 gives 6 + 1 + 4 = 11 bytes,
                // while extraFlag 0 ignores extraMsg and gives 6.
                return 6 + 1 + extraMsg.size();
            }
            return 6 + 1;
        }
        return 6;
    }

    public void setScreenOn(boolean screenOn) {
        // Screen off sets the low bit and screen on clears it, keeping the other bits, so status 0
        // becomes 1 and then returns to 0.
        status = (short) (screenOn ? status & ~MASK_SCREEN_OFF : status | MASK_SCREEN_OFF);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putShort(status);
        in.putInt(seqId);
        if (extraFlag != 0) {
            in.put(extraFlag);
            if (extraMsg != null) {
                extraMsg.marshall(in);
            }
        }
        return in;
    }

    @Override
    public void unmarshall(ByteBuffer out) {
        this.status = out.getShort();
        if (out.remaining() > 0) {
            this.seqId = out.getInt();
        }
        if (out.remaining() > 0) {
            this.extraFlag = out.get();
        }
    }

}

/*
 * Carries one wait-list entry made of a uid, a reserve int and an Integer-to-String map, and
 * writes and reads them in the same order through ProtoCodec: uid, then reserve, then the map.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.WaitListUserInfoBase;
import sg.cymeza.voicechat.Marshallable;

public class WaitListUserInfo extends WaitListUserInfoBase implements Marshallable {
    public static final int REAL_MATCH = 101;
    public static final String REAL_MATCH_TRUE = "1";
    public int reserve;
    /**
     * Written by marshall with String values and filled by unmarshall with Integer keys and String
     * values.
     */
    public HashMap<Integer, String> other = new HashMap();

    public WaitListUserInfo() {
    }

    public String toString() {
        return "WaitListUserInfo{reserve=" + this.reserve + ", uid=" + this.uid + ", other=" + this.other + '}';
    }

    public int size() {
        // 8 bytes for the uid and reserve ints, plus the map length as ProtoCodec counts it.
        return 8 + ProtoCodec.calcMapSize(this.other);
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.uid);
        out.putInt(this.reserve);
        ProtoCodec.marshallMap(out, this.other, String.class);
        return out;
    }

    public void unmarshall(ByteBuffer in) {
        try {
            this.uid = in.getInt();
            this.reserve = in.getInt();
            ProtoCodec.unmarshallMap(in, this.other, Integer.class, String.class);
        } catch (Exception e) {
        }

    }
}

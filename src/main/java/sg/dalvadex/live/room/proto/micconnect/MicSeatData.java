/*
 * Wraps one seat's attributes as a map from short keys to strings. ProtoCodec.readMap fills the
 * map from the wire, and typed accessors read it.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class MicSeatData implements Marshallable {
    /**
     * The keys are boxed Short so that map lookups match the Short keys readMap produces; an int
     * literal would box to Integer and find nothing.
     */
    public static final Short KEY_COUNT_DOWN = 1;
    public static final Short KEY_MIC_SESSION_ID = 2;

    public static final Short KEY_JOIN_MIC_TIME = 4;
    public static final Short KEY_GUEST_VERSION = 5;

    private static final Short KEY_ADJUST_BAN = 6;
    private static final Short KEY_ADJUST_BAN_LABEL = 7;

    public Map<Short, String> seatInfo = new HashMap<>();

    /**
     * True only when the stored value is exactly the string "1"; a missing key or any other text
     * gives false.
     */
    public final boolean isAdjustBan() {
        return "1".equals(seatInfo.get(KEY_ADJUST_BAN));
    }

    public final String getAdjustBanLabel() {
        String label = seatInfo.get(KEY_ADJUST_BAN_LABEL);
        return label == null ? "" : label;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer in) {
        return in;
    }

    @Override
    public final void unmarshall(ByteBuffer out) {
        try {
            ProtoCodec.readMap(out, seatInfo, Short.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return ProtoCodec.mapSize(seatInfo);
    }

    @Override
    public final String toString() {
        return seatInfo.toString();
    }
}

/*
 * Holds one user's mic seat state as an 18-byte record of uid, a reserve int, a status byte, a
 * bit-flag byte and a long timestamp, encoded and decoded in that order. The status byte holds one
 * of the ST_MIC_ codes, which a static lookup table names for logs. The flag byte packs absence,
 * stream type, link mode, host mute and a forced-setting bit. packMicType or packMicFlags builds
 * that byte, and isAbsent, getStreamType and getLinkMode read it back.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.StringJoiner;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class MicUserStatus implements Marshallable {
    /**
     * Status codes; 0x05 has no constant, so getStateName reports it as unknown.
     */
    public static final byte ST_MIC_TALK = 0x01;
    public static final byte ST_MIC_MUTED = 0x02;
    public static final byte ST_MIC_CLOSED = 0x03;
    public static final byte ST_MIC_IDLE = 0x04;
    public static final byte ST_MIC_OCCUPIED = 0x06;

    /**
     * Sits at bit 8, above the range of the one-byte flag field.
     */
    public static final int PC_LINK_CLOSED = 1<<8;

    /**
     * Bit values inside micTypeFlag run 1, 2, 4, 8, 16 and 32.
     */
    public static final byte MIC_STATE_MASK = (byte) (1 << 0);  //1: 拔麦状态    0: 非拔麦状态
    public static final byte MIC_TYPE_MASK = (byte) (1 << 1);  //1: 两路流   0：只有播放流
    public static final byte MIC_PC_MODE_MASK = (byte) (1 << 2);  //1：连麦PC   0：连麦手机
    public static final byte MIC_BROADCASTER_MIC_MASK = (byte) (1 << 3);  //1：主播禁言   0：主播没有设置禁言
    public static final byte MIC_MULTI_MIC_MASK = (byte) (1 << 4);  //1：接入多路连麦 0：非多路
    public static final byte MIC_OWNER_FORCE_SET_MIC_TYPE_MASK = (byte) (1 << 5);// 主播强制修改用户的麦序和状态


    /**
     * These reuse the bit values 1 and 2, so a byte holding them cannot be told apart from
     * micTypeFlag bits by its value alone.
     */
    public static final byte MULTI_BIG_WINDOW = (byte) (1 << 0);  //大窗口一键连麦
    public static final byte MULTI_SCREEN_SHARE = (byte) (1 << 1);  //屏幕共享

    public int uid;
    public int reserve;
    public byte status;
    public byte micTypeFlag;
    public long ts;

    private static final Map<Byte, String> stateName = new HashMap<>();
    static {
        stateName.put(ST_MIC_TALK, "TALK");
        stateName.put(ST_MIC_MUTED, "MUTED");
        stateName.put(ST_MIC_CLOSED, "CLOSED");
        stateName.put(ST_MIC_IDLE, "IDLE");
        stateName.put(ST_MIC_OCCUPIED, "OCCUPIED");
    }

    /**
     * Builds a flag byte without the absence or host-mute bits, and isMicOff sets bit 5. Example:
     * streamType 1, linkMode 1 and isMicOff true give 2|4|32 = 38.
     */
    public static byte packMicType(int streamType, boolean isMicOff, int linkMode) {
        byte mask = 0;

        if (streamType == 1) {
            mask |= MIC_TYPE_MASK;
        }
        // Link modes 1 and 2 exclude each other here; any other value leaves both link bits clear,
        // which getLinkMode reads back as 0.
        if (linkMode == 1) {
            mask |= MIC_PC_MODE_MASK;
        } else if (linkMode == 2) {
            mask |= MIC_MULTI_MIC_MASK;
        }
        if (isMicOff) {
            mask |= MIC_OWNER_FORCE_SET_MIC_TYPE_MASK;
        }
        return mask;
    }

    public final boolean isTalkingOrMuted() {
        return this.status == ST_MIC_TALK || this.status == ST_MIC_MUTED;
    }

    public final boolean isAbsent() {
        // Comparing with 1 works only because MIC_STATE_MASK is bit 0.
        return (micTypeFlag & MIC_STATE_MASK) == 1;
    }
    /**
     * Example: videoStream 1, linkmode 2, isAbsent true and broadcasterMicOff false give 2|1|16 =
     * 19. This method never sets the bit-5 forced-setting flag.
     */
    public static byte packMicFlags(int videoStream, int linkmode, boolean isAbsent, boolean broadcasterMicOff) {
        byte res = 0;
        if(videoStream==1){
            res = (byte) (res | MIC_TYPE_MASK);
        }
        if(isAbsent){
            res = (byte) (res | MIC_STATE_MASK);
        }
        if(linkmode==1){
            res = (byte) (res | MIC_PC_MODE_MASK);
        } else if(linkmode==2){
            res = (byte) (res | MIC_MULTI_MIC_MASK);
        }
        if(broadcasterMicOff){
            res = (byte) (res | MIC_BROADCASTER_MIC_MASK);
        }
        return res;
    }

    public static int getLinkMode(byte protoMicType){
        // The PC bit is tested first, so a byte with both the PC bit and the multi bit set reports
        // mode 1.
        if((protoMicType&MIC_PC_MODE_MASK)==MIC_PC_MODE_MASK){
            return 1;
        } else if((protoMicType&MIC_MULTI_MIC_MASK)==MIC_MULTI_MIC_MASK){
            return 2;
        }
        return 0;
    }
    public final int getStreamType() {
        return (micTypeFlag & MIC_TYPE_MASK) == MIC_TYPE_MASK ? 1 : 0;
    }

    public static String getStateName(byte state) {
        String name = stateName.get(state);
        // An unknown code falls back to a label built from its raw number, so logging never gets
        // null.
        return name == null ? StringJoiner.joinWithInt("unknown[", state, "]") : name;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.reserve);
        byteBuffer.put(this.status);
        byteBuffer.put(this.micTypeFlag);
        byteBuffer.putLong(this.ts);
        return byteBuffer;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.reserve = byteBuffer.getInt();
            this.status = byteBuffer.get();
            this.micTypeFlag = byteBuffer.get();
            this.ts = byteBuffer.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 4 + 4 + 1 + 1 + 8;
    }

    @Override
    public final String toString() {
        String linkMode = "{isAbsent=" + isAbsent() +
                " linkMode=" +(((micTypeFlag & MIC_PC_MODE_MASK) == MIC_PC_MODE_MASK)?"[连麦PC端]":(((micTypeFlag & MIC_MULTI_MIC_MASK) == MIC_MULTI_MIC_MASK)?"[连麦多路流移动端]":"[连麦移动端]")) +
                " isVideo=" + (getStreamType() == 1) +
                " isHostMicOff=" + ((micTypeFlag & MIC_BROADCASTER_MIC_MASK) == MIC_BROADCASTER_MIC_MASK) +
                " forceSetType=" + ((micTypeFlag & MIC_OWNER_FORCE_SET_MIC_TYPE_MASK) == MIC_OWNER_FORCE_SET_MIC_TYPE_MASK) +
                "}";
        return "MicUserStatus{" +
                "uid=" + uid +
                ", reserve=" + reserve +
                ", status=" + getStateName(status) +
                ", protoMicType=" + micTypeFlag +
                linkMode +
                ", ts=" + ts +
                '}';
    }
}

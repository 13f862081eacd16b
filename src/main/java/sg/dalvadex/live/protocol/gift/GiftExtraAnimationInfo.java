/*
 * Holds a goal number, an icon string and a level string, serialized as one int followed by two
 * ProtoCodec strings. marshall, unmarshall and size all walk the fields in the same order, so
 * adding a field means changing all three together.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class GiftExtraAnimationInfo implements Marshallable {
    /**
     * Static and never assigned in this class, so it reads 0.
     */
    public static int URI;
    public int goalNum;
    public String icon;
    /** 等级 */
    public String level;

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.goalNum);
        ProtoCodec.writeString(out, this.icon);
        ProtoCodec.writeString(out, this.level);
        return out;
    }

    public int size() {
        // Counts 4 for goalNum, then adds each string's encoded size from ProtoCodec.
        int size1 = 4;
        size1 += ProtoCodec.calcStringSize(this.icon);
        size1 += ProtoCodec.calcStringSize(this.level);
        return size1;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer in) {
        // If the buffer runs short, the fields read before the failure keep their new values and
        // InvalidProtocolData is thrown.
        try {
            this.goalNum = in.getInt();
            this.icon = ProtoCodec.readString(in);
            this.level = ProtoCodec.readString(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("GiftExtraAnimationInfo{goalNum=");
        lStringBuilder.append(this.goalNum);
        lStringBuilder.append(", icon='");
        lStringBuilder.append(this.icon);
        lStringBuilder.append('\'');
        lStringBuilder.append(", level='");
        return BuilderUtils.appendBoth(lStringBuilder, this.level, "'}");
    }
}

/*
 * Holds a reward's name, icon URL and description, and converts them to and from a ByteBuffer
 * through ProtoCodec as three strings in that fixed order. The fields start as empty strings.
 * marshall, size and unmarshall must list the same fields in the same order, or every byte after
 * the first mismatch is misread.
 */
package sg.dalvadex.live.room.intervalrecharge.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class IRChargeReward implements Marshallable {

    public static int URI;
    public String name = "";
    public String iconUrl = "";
    public String desc = "";

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        ProtoCodec.marshallString(buffer, name);
        ProtoCodec.marshallString(buffer, iconUrl);
        ProtoCodec.marshallString(buffer, desc);
        return buffer;
    }

    @Override
    public final int size() {
        // Adds up the encoded size of the same three strings that marshall writes, so adding a
        // field means changing both.
        return ProtoCodec.calcStringSize(name) + ProtoCodec.calcStringSize(iconUrl) + ProtoCodec.calcStringSize(desc);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("IRChargeReward{name='");
        stringBuilder.append(name);
        stringBuilder.append("', iconUrl='");
        stringBuilder.append(iconUrl);
        stringBuilder.append("', desc='");
        return BuilderUtils.appendBoth(stringBuilder, desc, "'}");
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            this.name = ProtoCodec.unmarshallString(byteBuffer);
            this.iconUrl = ProtoCodec.unmarshallString(byteBuffer);
            this.desc = ProtoCodec.unmarshallString(byteBuffer);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}

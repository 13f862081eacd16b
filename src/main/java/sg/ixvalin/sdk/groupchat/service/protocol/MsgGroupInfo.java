/*
 * Holds one group record and moves it to and from a ByteBuffer: three longs, two ints, two
 * ProtoCodec strings, then a trailing int. marshall and unmarshall use the same field order, and
 * size sums the same fields. Because grouptype follows the strings, its offset depends on the
 * string lengths, and a reader has to decode name and image before it can reach grouptype.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class MsgGroupInfo
        implements Marshallable {

    public long sessionid;

    public long createtime;

    public long jointime;

    /**
     * toString prints this unsigned, so a stored -1 appears as 4294967295. operationflag and
     * grouptype are printed signed.
     */
    public int owner;

    public int operationflag;

    public String name;

    public String image;

    public int grouptype;


    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putLong(sessionid);
        buffer.putLong(createtime);
        buffer.putLong(jointime);
        buffer.putInt(owner);
        buffer.putInt(operationflag);
        ProtoCodec.writeString(buffer, name);
        ProtoCodec.writeString(buffer, image);
        buffer.putInt(grouptype);
        return buffer;
    }

    @Override
    public final int size() {
        int totalSize = 0;

        totalSize += 8;// for sessionid
        totalSize += 8;// for createtime
        totalSize += 8;// for jointime
        totalSize += 4;// for owner
        totalSize += 4;// for operationflag
        totalSize += ProtoCodec.stringSize(name);
        totalSize += ProtoCodec.stringSize(image);
        totalSize += 4;// for grouptype

        return totalSize;
    }

    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("sessionid=").append(sessionid);
        strBuilder.append(", createtime=").append(createtime);
        strBuilder.append(", jointime=").append(jointime);
        strBuilder.append(", owner=").append(owner & 0x00000000FFFFFFFFL);
        strBuilder.append(", operationflag=").append(operationflag);
        strBuilder.append(", name=").append(name);
        strBuilder.append(", image=").append(image);
        strBuilder.append(", grouptype=").append(grouptype);

        return strBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer)
            throws InvalidProtocolData {
        // A buffer that ends early raises InvalidProtocolData. Fields already read stay updated.
        // For example, a buffer holding only the three longs leaves owner and everything after it
        // unchanged.
        try {
            sessionid = buffer.getLong();
            createtime = buffer.getLong();
            jointime = buffer.getLong();
            owner = buffer.getInt();
            operationflag = buffer.getInt();
            name = ProtoCodec.readString(buffer);
            image = ProtoCodec.readString(buffer);
            grouptype = buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}

/*
 * Holds one member record (an int uid, a long join time and two strings) and moves it to and from
 * a ByteBuffer. marshall and unmarshall walk the fields in the same order (int, long, then two
 * ProtoCodec strings), and size adds up the same fields. All three must change together when a
 * field is added or reordered.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class GroupMemberInfo
        implements Marshallable {

    /**
     * Printed unsigned by toString, so a stored -1 shows as 4294967295.
     */
    public int uid;

    public long jointime;

    public String nick_name;

    public String image;


    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(uid);
        buffer.putLong(jointime);
        ProtoCodec.writeString(buffer, nick_name);
        ProtoCodec.writeString(buffer, image);
        return buffer;
    }

    @Override
    public final int size() {
        int totalSize = 0;

        totalSize += 4;// for uid
        totalSize += 8;// for jointime
        totalSize += ProtoCodec.stringSize(nick_name);
        totalSize += ProtoCodec.stringSize(image);

        return totalSize;
    }

    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("uid=").append(uid & 0x00000000FFFFFFFFL);
        strBuilder.append(", jointime=").append(jointime);
        strBuilder.append(", nick_name=").append(nick_name);
        strBuilder.append(", image=").append(image);

        return strBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer)
            throws InvalidProtocolData {
        // On a short buffer the underflow becomes InvalidProtocolData. Fields read before the
        // failure keep their new values and later ones keep their old ones, so the object can be
        // left partly overwritten.
        try {
            uid = buffer.getInt();
            jointime = buffer.getLong();
            nick_name = ProtoCodec.readString(buffer);
            image = ProtoCodec.readString(buffer);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}

/*
 * Message that carries group-creation data: appid, seq, owner, fromseqid, two strings, a set of
 * int member ids and a country string. It implements IProtocol, so uri gives a fixed identifier,
 * and seq/setSeq read and write the same seq field that marshall emits as its second int.
 * marshall, unmarshall and size all follow one field order, and toString prints the int ids
 * unsigned.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.Set;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CreateMsgGroupReq
        implements IProtocol {

    public int appid;

    public int seq;

    public int owner;

    public long fromseqid;

    public String name;

    public String image;

    /**
     * Created empty in the constructor as a LinkedHashSet. Iteration order, and therefore the
     * write order and the toString order, follows insertion, and a repeated id is kept once.
     */
    public Set<Integer> member;

    public String country;

    @Override
    public final int uri() {
        return 0xC8A0;
    }


    public PCS_CreateMsgGroupReq()
      {
         super();
        this.member = new LinkedHashSet<Integer>();
      }

    @Override
    public final int seq() {
        return seq;
    }

    @Override
    public final void setSeq(int seq) {
        this.seq = seq;
    }


    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(appid);
        buffer.putInt(seq);
        buffer.putInt(owner);
        buffer.putLong(fromseqid);
        ProtoCodec.writeString(buffer, name);
        ProtoCodec.writeString(buffer, image);
        ProtoCodec.writeCollection(buffer, member, Integer.class);
        ProtoCodec.writeString(buffer, country);
        return buffer;
    }

    @Override
    public final int size() {
        int totalSize = 0;

        totalSize += 4;// for appid
        totalSize += 4;// for seq
        totalSize += 4;// for owner
        totalSize += 8;// for fromseqid
        totalSize += ProtoCodec.stringSize(name);
        totalSize += ProtoCodec.stringSize(image);
        totalSize += ProtoCodec.collectionSize(member);
        totalSize += ProtoCodec.stringSize(country);
        return totalSize;
    }

    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("appid=").append(appid);
        strBuilder.append(", seq=").append(seq & 0x00000000FFFFFFFFL);
        strBuilder.append(", owner=").append(owner & 0x00000000FFFFFFFFL);
        strBuilder.append(", fromseqid=").append(fromseqid);
        strBuilder.append(", name=").append(name);
        strBuilder.append(", image=").append(image);
        strBuilder.append(", member:").append('[');
        // Each id is printed unsigned followed by a comma. For members 5 and -1 this yields
        // 5,4294967295, after the trailing comma is dropped. Iterating requires member to be
        // non-null.
        for (Integer val : member) {
            strBuilder.append(val.intValue() & 0x00000000FFFFFFFFL).append(',');
        }
        // Only a non-empty set has a trailing comma to remove. With no members the text goes
        // straight from "[" to the country field.
        if (!(member.isEmpty())) {
            strBuilder.deleteCharAt(strBuilder.length() - 1);
        }
        strBuilder.append(", country=").append(country);
        strBuilder.append(']');

        return strBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer)
            throws InvalidProtocolData {
        try {
            appid = buffer.getInt();
            seq = buffer.getInt();
            owner = buffer.getInt();
            fromseqid = buffer.getLong();
            name = ProtoCodec.readString(buffer);
            image = ProtoCodec.readString(buffer);
            // readCollection fills the set made by the constructor rather than assigning a new
            // one, so member must be non-null when unmarshall runs.
            ProtoCodec.readCollection(buffer, member, Integer.class);
            country = ProtoCodec.readString(buffer);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

}
